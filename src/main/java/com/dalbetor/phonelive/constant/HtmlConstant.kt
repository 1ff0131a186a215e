package com.dalbetor.phonelive.constant

//AI测舌
const val aiTongueUrl: String = "https://service.example/run/appmobile.php?r=member.tongue"
//隐私协议
const val protocolUrl: String = "https://service.example/data/privacy.html"
