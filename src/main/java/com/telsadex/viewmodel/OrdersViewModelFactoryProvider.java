/*
 * Dagger provider whose get returns a new OrdersViewModelFactory on every call through
 * newInstance; nothing is cached.
 */
package com.telsadex.viewmodel;

import dagger.internal.Factory;

public final class OrdersViewModelFactoryProvider implements Factory<OrdersViewModelFactory> {
  @Override
  public OrdersViewModelFactory get() {
    return newInstance();
  }

  public static OrdersViewModelFactory newInstance() {
    return new OrdersViewModelFactory();
  }
}
