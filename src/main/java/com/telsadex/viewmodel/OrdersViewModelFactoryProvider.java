package com.telsadex.viewmodel;

public final class OrdersViewModelFactoryProvider implements d.b.b_2<OrdersViewModelFactory> {
  /**
   * Returns a new factory on every call; nothing is cached.
   */
  public static OrdersViewModelFactory newInstance() {
    return new OrdersViewModelFactory();
  }
}
