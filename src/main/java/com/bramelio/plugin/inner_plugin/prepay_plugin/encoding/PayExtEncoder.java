package com.bramelio.plugin.inner_plugin.prepay_plugin.encoding;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Encodes the card fields for the payExtInfo parameter: URL-safe Base64 of the UTF-8 text, so it
 * passes through a form body unchanged.
 */
public final class PayExtEncoder
{
    public static String encode(String text)
    {
        // No '=' padding, and '-' and '_' replace '+' and '/', e.g. "ab" encodes to YWI. A null
        // text throws.
        return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
