/*
 * Keeps a request's interval in a, listener in b and once flag in c. equals and hashCode use b
 * alone, so requests with the same listener, or both null, are equal and hash alike; a null
 * listener hashes to 31.
 */
package com.amap.api.location;

public class i {
	public AMapLocationListener b;
	Boolean c;
	long a;

	public i(long time, float distance, AMapLocationListener listener,
			String provider, boolean once) {
		this.a = time;
		this.b = listener;
		this.c = once;
	}

	@Override
	public int hashCode() {
		int hashCode = 0;
		if (null == this.b) {
			hashCode = 0;
		} else {
			hashCode = this.b.hashCode();
		}
		return 31 + hashCode;
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null) {
			return false;
		}
		if (getClass() != object.getClass()) {
			return false;
		}
		i other = (i) object;
		if (b == null) {
			if (other.b != null) {
				return false;
			}
		} else {
			if (!b.equals(other.b)) {
				return false;
			}
		}
		return true;
	}
}
