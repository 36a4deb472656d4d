package com.galratra

/**
 * Events sent from the offer-collection module.
 */
enum class GalraTraEvent {
    /**
     * Event sent when all module list in the offer-collection are setup and processed.
     */
    MODULE_LIST_SETUP_COMPLETED
}
