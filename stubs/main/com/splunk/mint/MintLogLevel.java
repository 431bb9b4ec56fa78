package com.splunk.mint;

/**
 * STAND-IN for Splunk Mint's log levels (see Mint).
 */
public enum MintLogLevel {
    /**
     * Only Info and Error are defined here. Mint's own enum also has Debug, Verbose and Warning.
     */
    Info,
    Error
}
