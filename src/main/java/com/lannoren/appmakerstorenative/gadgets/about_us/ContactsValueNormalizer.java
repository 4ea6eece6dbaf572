package com.lannoren.appmakerstorenative.gadgets.about_us;

/**
 * Turns a contact's value into the URI that opens it, by the contact's type ("email", "phone",
 * "link").
 */
public enum ContactsValueNormalizer {
    email {
        @Override
        public String normalize(String value) {
            // A value already starting with "mailto:" is returned untouched and untrimmed; any
            // other is trimmed first.
            return value.startsWith("mailto:") ? value : "mailto:" + value.trim();
        }
    },
    phone {
        @Override
        public String normalize(String value) {
            // Everything but digits and "+" is dropped, e.g. "+1 (555) 0100" gives
            // "tel:+15550100".
            return value.startsWith("tel:") ? value : "tel:" + value.replaceAll("[^0-9+]", "");
        }
    },
    link {
        @Override
        public String normalize(String value) {
            String link = value.trim();
            return link.contains("://") ? link : "http://" + link;
        }
    };

    public abstract String normalize(String value);
}
