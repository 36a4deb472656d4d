package com.brivitro.android.dagger.components;

import com.brivitro.android.dagger.modules.ApplicationModule;

/**
 * Compile-time stand-in for Dagger's generated class, used only by the first javac pass (java-compile).
 * The dagger-components pass regenerates the real class with the same binary API and overwrites it.
 */
public final class DaggerApplicationComponent {
    private DaggerApplicationComponent() {
    }

    public static Builder builder() {
        throw new AssertionError("Dagger stub: the dagger-components compile step did not run");
    }

    public static final class Builder {
        private Builder() {
        }

        public Builder appModule(ApplicationModule.AppModule appModule) {
            throw new AssertionError();
        }

        public ApplicationComponent build() {
            throw new AssertionError();
        }
    }
}
