package com.telsadex;

import com.telsadex.fcm.MessagingServiceInjector;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

// Component contract that injects the messaging service.
public abstract class BaseReceiver implements MessagingServiceInjector, ServiceComponent, GeneratedComponent {
}
