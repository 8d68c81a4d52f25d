// Stand-in for ShareSDK's Platform (cn.sharesdk.framework.Platform): a share target known by its
// name, and the ShareParams (the text) that are shared to it.
package cn.sharesdk.framework;

public class Platform {

	private String name;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public static class ShareParams {
		public String text;
	}
}
