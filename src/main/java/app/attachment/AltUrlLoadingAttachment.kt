package app.attachment

/**
 * The URL-loading attachment of AltUrlLoadingRegistry; it handles URLs as
 * [DefaultUrlLoadingAttachment] does.
 */
class AltUrlLoadingAttachment : DefaultUrlLoadingAttachment()
