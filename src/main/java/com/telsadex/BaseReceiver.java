package com.telsadex;

import com.telsadex.fcm.MessagingServiceInjector;

// Component contract that injects the messaging service.
public abstract class BaseReceiver implements MessagingServiceInjector, d.a.b.a.d_2, d.a.c.a {
}
