package com.adtech.mobilesdk.publisher.configuration;

/**
 * Stand-in for the Adtech ad SDK's banner configuration, which can't be had here: it only holds
 * the values it is given.
 */
public class AdtechAdConfiguration {

	private final String appName;
	private String alias, domain;
	private int networkId, subnetworkId;

	public AdtechAdConfiguration(String appName) {
		this.appName = appName;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public void setNetworkId(int networkId) {
		this.networkId = networkId;
	}

	public void setSubnetworkId(int subnetworkId) {
		this.subnetworkId = subnetworkId;
	}
}
