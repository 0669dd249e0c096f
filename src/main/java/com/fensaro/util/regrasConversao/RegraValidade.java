/*
 * Holds three error code strings, set and read only through accessors. Nothing here decides when
 * each applies, and each stays null until its setter runs, so callers must handle a missing code.
 */
package com.fensaro.util.regrasConversao;

public class RegraValidade
{
/**
 * The inclusion and alteration codes are separate fields, so those two cases can report different
 * codes, and setting one leaves the others untouched.
 */
private String codErroDataInicioValidadeInvalidaInclusao;
private String codErroDataInicioValidadeInvalidaAlteracao;
private String codErroValidaDataInicioValidade;

public String getCodErroDataInicioValidadeInvalidaAlteracao ()
{ return codErroDataInicioValidadeInvalidaAlteracao; }

public String getCodErroDataInicioValidadeInvalidaInclusao ()
{ return codErroDataInicioValidadeInvalidaInclusao; }

public String getCodErroValidaDataInicioValidade ()
{ return codErroValidaDataInicioValidade; }

public void setCodErroDataInicioValidadeInvalidaAlteracao (String newCodErroDataInicioValidadeInvalidaAlteracao)
{ this.codErroDataInicioValidadeInvalidaAlteracao = newCodErroDataInicioValidadeInvalidaAlteracao; }

public void setCodErroDataInicioValidadeInvalidaInclusao (String newCodErroDataInicioValidadeInvalidaInclusao)
{ this.codErroDataInicioValidadeInvalidaInclusao = newCodErroDataInicioValidadeInvalidaInclusao; }

public void setCodErroValidaDataInicioValidade (String newCodErroValidaDataInicioValidade)
{ this.codErroValidaDataInicioValidade = newCodErroValidaDataInicioValidade; }

}
