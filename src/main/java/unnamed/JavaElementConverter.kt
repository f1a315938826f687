/*
 * Implements JavaSourceElementFactory by wrapping each element in a JavaElementWrapper. The
 * wrapper returns the element it was given and reports that there is no containing source file.
 * Only reflection-backed elements are accepted.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.SourceFile
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaElement
import kotlin.reflect.jvm.internal.impl.load.java.sources.JavaSourceElement
import kotlin.reflect.jvm.internal.impl.load.java.sources.JavaSourceElementFactory
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaElement

object JavaElementConverter : JavaSourceElementFactory {
    override fun source(javaElement: JavaElement): JavaSourceElement {
        // The cast throws ClassCastException for any JavaElement that is not a ReflectJavaElement.
        return JavaElementWrapper(javaElement as ReflectJavaElement)
    }

    class JavaElementWrapper constructor(private val javaElement: ReflectJavaElement) :
        JavaSourceElement {
        override fun getJavaElement(): ReflectJavaElement {
            return javaElement
        }

        /**
         * Wrapped elements never point to a source file.
         */
        override fun getContainingFile(): SourceFile {
            return SourceFile.NO_SOURCE_FILE
        }

        override fun toString(): String {
            return JavaElementWrapper::class.java.name + ": " + getJavaElement()
        }

    }
}
