/*
 * Keeps a map from attachment name to factory; subclasses register factories when constructed, and
 * callers then build every attachment or a single one by name.
 */
package app.attachment.generator

import app.attachment.Attachment
import com.evdetia.gameshell.activity.attachment.factory.AttachmentNames

open class AttachmentFactoryProvider {

    private val attachments: MutableMap<String, AttachmentFactory> = mutableMapOf()

    fun register(name: AttachmentNames, generator: AttachmentFactory) {
        // The key is the enum's name string, so registering the same name twice replaces the
        // earlier factory.
        attachments[name.name] = generator
    }

    fun createAll(): List<Attachment?> {
        return attachments.map { it.value.create() }
    }

    /**
     * Returns null when no factory is registered under that name.
     */
    fun createAttachment(name: String): Attachment? {
        return attachments[name]?.create()
    }


    interface AttachmentFactory {
        fun create(): Attachment?
    }

}
