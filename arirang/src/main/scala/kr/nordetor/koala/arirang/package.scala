package kr.nordetor.koala

/**
 * Arirang Binding for Koala
 */
package object arirang {
  /**
   * Mutable and unsynchronized; values are AnyRef, so readers must cast them.
   */
  type Trie = java.util.HashMap[Char, AnyRef]
}
