/*
 * Assisted factory that builds a fresh OrdersViewModel on each create call and ignores the passed
 * SavedStateHandle.
 */
package com.telsadex.viewmodel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

public final class OrdersViewModelFactory implements ViewModelAssistedFactory<OrdersViewModel> {
  OrdersViewModelFactory() {}

  @Override
  public OrdersViewModel create(SavedStateHandle extras) {
    return new OrdersViewModel();
  }
}
