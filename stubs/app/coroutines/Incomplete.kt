// Stand-in for kotlinx-coroutines' Incomplete (internal there): a job state that is not final yet.
package app.coroutines

interface Incomplete {
    val isActive: Boolean

    /** The handlers' list, or null while the state holds none or a single one. */
    val list: NodeList?
}
