package com.telsadex.viewmodel;

import androidx.lifecycle.x;

public final class OrdersViewModelFactory implements b.l.a.b_2<OrdersViewModel> {
  OrdersViewModelFactory() {}

  /**
   * Ignores extras; every call builds a new OrdersViewModel with no arguments.
   */
  @Override
  public OrdersViewModel a(x extras) {
    return new OrdersViewModel();
  }
}
