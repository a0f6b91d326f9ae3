// Stand-in for FlycoTabLayout's CustomTabEntity (library not served by Maven Central): called members only.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
