/*
 * Contract for card views that ICardViewModel.bind passes itself to; the model arrives as an
 * Object, so each view casts it to its own type.
 */
package com.galmenix.android.sdk.module.card.viewModel;

public interface ICardView {
    void bind(Object entity);
}
