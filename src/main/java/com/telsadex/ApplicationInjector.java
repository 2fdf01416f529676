/*
 * Contract with one method that receives the BaseApplication; the application calls it from
 * onCreate.
 */
package com.telsadex;

public interface ApplicationInjector {
    void inject(BaseApplication baseApplication);
}
