/*
 * Everything the registers hand to one running HTTP server: the adapters that find a request's
 * handler (tried in list order), the interceptors run before a handler, the upload settings, the
 * converter that turns handler results into responses (also kept inside converterWrapper) and
 * the resolver that reads request parameters.
 */
package server;

import config.ConverterWrapper;
import config.MessageConverter;

import java.util.LinkedList;

import pipeline.ResolverWrapper;

import register.RegisterTarget;

import upload.UploadConfig;

public final class ServerContext implements RegisterTarget {
    public final LinkedList adapters = new LinkedList<>();
    public final LinkedList interceptors = new LinkedList<>();
    public UploadConfig uploadConfig;
    public MessageConverter converter;
    public ConverterWrapper converterWrapper;
    public ResolverWrapper resolver;
}
