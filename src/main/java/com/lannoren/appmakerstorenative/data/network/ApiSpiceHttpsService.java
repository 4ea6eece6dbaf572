package com.lannoren.appmakerstorenative.data.network;

/**
 * Service for the payment requests (Stripe, points). It runs the same API stack as
 * ApiSpiceService: the server URL comes from the one setting ApiModule reads, so secure and plain
 * requests go to the same host.
 */
public class ApiSpiceHttpsService extends ApiSpiceService {
}
