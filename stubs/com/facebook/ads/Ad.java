// Stand-in for the Meta Audience Network SDK, which no registry here serves: every load answers "no fill".
package com.facebook.ads;

public interface Ad {
}
