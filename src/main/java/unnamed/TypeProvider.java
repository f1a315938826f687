package unnamed;

import org.jetbrains.annotations.NotNull;

public interface TypeProvider {
    @NotNull
    kotlin.reflect.jvm.internal.impl.types.o00o0000 getType();
}
