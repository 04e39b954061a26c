package kotlin.jvm.internal

class PlatformClassReference(override val jClass: Class<*>, moduleName: String) : ClassBasedDeclarationContainer {

    /**
     * Equality and hash use only jClass; moduleName takes no part.
     */
    override fun equals(other: Any?): Boolean =
            other is PlatformClassReference && jClass == other.jClass

    override fun hashCode(): Int = jClass.hashCode()

    override fun toString(): String = jClass.toString() + " (Kotlin reflection is not available)"
}
