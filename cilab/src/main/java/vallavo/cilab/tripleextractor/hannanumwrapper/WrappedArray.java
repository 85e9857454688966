package vallavo.cilab.tripleextractor.hannanumwrapper;

/**
 * The form in which seunjeon's bundled dictionary stores scala.collection.mutable.WrappedArray.ofRef:
 * it was written under an earlier Scala 2.12, whose class has another serialVersionUID. The
 * dictionary reader of HanNanumMorphAnalWrapper reads that form into this class, which turns
 * itself back into the Scala one.
 */
public class WrappedArray {

	static class ofRef implements java.io.Serializable {
		private static final long serialVersionUID = -8662001635332024418L;
		private Object[] array;

		private Object readResolve() {
			return new scala.collection.mutable.WrappedArray.ofRef<Object>(array);
		}
	}
}
