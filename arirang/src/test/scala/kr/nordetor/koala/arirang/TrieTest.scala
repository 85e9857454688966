/*
 * Builds a small character trie and checks it: insert walks or creates one child node per
 * character and stores the whole word under '$', and words gathers every stored word depth-first.
 */
package kr.nordetor.koala.arirang

import org.junit.Assert.assertEquals
import org.junit.Test

class TrieTest {

  private def insert(root: Trie, word: String): Unit = {
    var node = root
    for (c <- word) {
      if (!node.containsKey(c)) node.put(c, new Trie)
      node = node.get(c).asInstanceOf[Trie]
    }
    // Keying the word under '$' lets 소녀 end on a node that still has child 시.
    node.put('$', word)
  }

  private def words(node: Trie): List[String] = {
    var ret = List[String]()
    val it = node.entrySet.iterator
    while (it.hasNext) {
      val e = it.next
      e.getValue match {
        case next: Trie => ret ++= words(next)
        case word: String => ret :+= word
      }
    }
    ret
  }

  @Test
  def wordsBuiltIntoTheTrieWalkBack(): Unit = {
    val root = new Trie
    Seq("소녀", "소녀시대", "신라면").foreach(insert(root, _))
    // All three words begin with 소 or 신, so the root has two keys.
    assertEquals(2, root.size)
    assertEquals(List("소녀", "소녀시대", "신라면"), words(root).sorted)
    assertEquals("소녀", root.get('소').asInstanceOf[Trie].get('녀').asInstanceOf[Trie].get('$'))
  }
}
