/*
 * Declares the app's Retrofit endpoints as suspend functions. Each one posts form-encoded fields
 * from a map to gentle.php or login.php and returns a CoreEntity wrapper typed by the expected
 * payload.
 */
package com.dalbetor.phonelive.api

import com.dalbetor.phonelive.entity.CardPwdBean
import com.dalbetor.phonelive.entity.DoctorStatus
import com.dalbetor.phonelive.entity.GoodsType
import com.dalbetor.phonelive.entity.Update
import com.dalbetor.phonelive.entity.UserInfo
import com.dalbetor.phonelive.http.CoreEntity
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Stops Kotlin from emitting wildcard generics such as "? extends" in the Java signatures that
 * Retrofit reads.
 */
@JvmSuppressWildcards
interface IMainApi {

    /**
     * Several endpoints share this path, so the server can tell them apart only by the fields in
     * the map.
     */
    @FormUrlEncoded
    @POST("gentle.php")
    suspend fun checkUpdate(@FieldMap params: Map<String, Any>): CoreEntity<Update>

    @FormUrlEncoded
    @POST("gentle.php")
    suspend fun sendHHKey(@FieldMap params: Map<String, Any>): CoreEntity<Any>

    @FormUrlEncoded
    @POST("gentle.php")
    suspend fun getDoctorStatus(@FieldMap params: Map<String, Any>): CoreEntity<DoctorStatus>

    @FormUrlEncoded
    @POST("gentle.php")
    suspend fun buyByCard(@FieldMap params: Map<String, Any>): CoreEntity<CardPwdBean>

    @FormUrlEncoded
    @POST("login.php")
    suspend fun bindPackage(@FieldMap params: Map<String, Any>): CoreEntity<Any>

    @FormUrlEncoded
    @POST("login.php")
    suspend fun login(@FieldMap params: Map<String, Any>): CoreEntity<UserInfo>

    @FormUrlEncoded
    @POST("login.php")
    suspend fun register(@FieldMap params: Map<String, Any>): CoreEntity<String>

    @FormUrlEncoded
    @POST("login.php")
    suspend fun getTypes(@FieldMap params: Map<String, Any>): CoreEntity<List<GoodsType>>
}
