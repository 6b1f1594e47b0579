package app.core;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.module.kotlin.ExtensionsKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Koin definition registered by AppModuleDefinition: builds the ObjectMapper.
 */
public final class ObjectMapperDefinition extends Lambda<ObjectMapper> implements Function2<Scope, DefinitionParameters, ObjectMapper> {
    public static final ObjectMapperDefinition INSTANCE = new ObjectMapperDefinition();

    @Override
    public ObjectMapper invoke(Scope scope, DefinitionParameters parameters) {
        // Kotlin-aware, so classes without a default constructor (HelpArticle) are read too.
        return ExtensionsKt.jacksonObjectMapper();
    }

    public ObjectMapperDefinition() {
        super(2);
    }
}
