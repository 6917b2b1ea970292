package com.galvavik.taekwondopro;

/**
 * The technique screen for a list handed on in MyConfig.IdArray (search results, favourites),
 * from position MyConfig.currNum over its MyConfig.maxNum entries.
 */
public class TechniqueDetailFav extends TechniqueDetail {
	@Override
	String firstId() {
		return MyConfig.IdArray[MyConfig.currNum];
	}

	@Override
	String stepId(int step) {
		// With 5 entries, position 0 and step -1 give (0-1+5)%5 = 4. The result is written back so
		// the next step starts from there.
		MyConfig.currNum = (MyConfig.currNum + step + MyConfig.maxNum) % MyConfig.maxNum;
		return MyConfig.IdArray[MyConfig.currNum];
	}
}
