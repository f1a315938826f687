package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.SourceFile
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaElement
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaElement

object JavaElementConverter : JavaElementFactory {
    override fun convert(javaElement: JavaElement): JavaElementSource {
        return JavaElementWrapper(javaElement as ReflectJavaElement)
    }

    class JavaElementWrapper constructor(private val javaElement: ReflectJavaElement) :
        JavaElementSource {
        override fun getJavaElement(): ReflectJavaElement {
            return javaElement
        }

        override fun getSource(): SourceFile {
            return SourceFile.NO_SOURCE_FILE
        }

        override fun toString(): String {
            return JavaElementWrapper::class.java.name + ": " + getJavaElement()
        }

    }
}
