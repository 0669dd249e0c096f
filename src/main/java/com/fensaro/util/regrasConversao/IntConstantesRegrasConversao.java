/*
 * Shared string constants: messages that serve as exception codes, fully qualified type names, and
 * primitive type names. Interface fields are implicitly public static final, so they are read
 * through the interface name or by implementing it.
 */
package com.fensaro.util.regrasConversao;

public interface IntConstantesRegrasConversao
{

// Tipos de erros
public final String SINTAXE_INVALIDA = "Erro de Sintaxe.";
public final String ARQUIVO_NAO_ENCONTRADO = "Arquivo não encontrado.";
public final String ARQUIVO_NAO_ATUALIZADO = "Arquivo de configuração ou propriedades não atualizado.";
public final String NUMERO_PARAMETROS_INVALIDO = "Número de parâmetros da regra inválido.";
public final String NOME_REGRA_INVALIDO = "Nome da Regra Inválido.";
public final String FONTE_SEM_REGRAS = "Arquivo fonte da classe não tem regras.";
public final String FONTE_SEM_REGRA_RECUPERACAO = "Arquivo fonte da classe não tem regra de recuperação.";
public final String ATRIBUTO_NAO_ENCONTRADO = "Atributo não encontrado na classe.";
public final String PARAMETRO_INVALIDO = "Parâmetro não tem o formato apropriado.";

// Tipos de regras de atribuição
public final String TIPO_OBJETO_CADASTRO = "com.fensaro.info.tiposGerais.ObjetoCadastro";
/**
 * These names are fully qualified, the form Class.getName returns for a class, so they can be
 * compared with it or passed to Class.forName.
 */
public final String TIPO_OBJECT = "java.lang.Object";
public final String TIPO_DADO = "com.fensaro.info.tiposGerais.Dado";
public final String TIPO_DADO_VETOR = "com.fensaro.info.tiposGerais.DadoVetor";

// Tipos primitivos
public final String TIPO_BYTE = "byte";
/**
 * These equal what Class.getName returns for the primitive classes, such as int.class;
 * Class.forName does not accept them and throws ClassNotFoundException.
 */
public final String TIPO_SHORT = "short";
public final String TIPO_INT = "int";
public final String TIPO_LONG = "long";
public final String TIPO_FLOAT = "float";
public final String TIPO_DOUBLE = "double";
public final String TIPO_BOOLEAN = "boolean";
public final String TIPO_CHAR = "char";

//interfaces - em relação à obtenção das regras
public final String TIPO_CONJUNTO = "com.fensaro.info.tiposGerais.Conjunto";

}
