// Stand-in for the game engine under Robolectric: NativeActivity.onCreate loads libmqsog through a
// BaseDexClassLoader, which Robolectric has not, so this shadow runs Activity.onCreate in its place.
package com.pelredor.engine;

import android.app.Activity;
import android.app.NativeActivity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(NativeActivity.class)
public class ShadowNativeActivity extends ShadowActivity {
    @RealObject
    private NativeActivity nativeActivity;

    @Implementation
    protected void onCreate(Bundle savedInstanceState) {
        Shadow.directlyOn(nativeActivity, Activity.class, "onCreate",
                ClassParameter.from(Bundle.class, savedInstanceState));
    }
}
