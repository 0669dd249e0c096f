package com.fensaro.info.bancos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLayoutInvalido;
import com.fensaro.util.CSIDebug;

/**
 * Classe que monta os objetos Banco a partir dos objetos DadosBanco.
 */
public class MontadorValidadorBanco{
    /** Instância única de MontadorValidadorBanco.
    */
    private static MontadorValidadorBanco myInstance;

    /** Construtor privado; use getMyInstance.
    */
    private MontadorValidadorBanco() {
        super();
    }

    /** Retorna a instância única, criando-a na primeira chamada.
    */
public static synchronized MontadorValidadorBanco getMyInstance(){
    // Lazy creation is guarded by the method lock, so concurrent first calls still yield a single
    // instance.
    if( myInstance == null )
        myInstance = new MontadorValidadorBanco();

    return myInstance;
}

/**
 * Métodos montaBanco
 * Atribuição de valores para todos os campos do objeto Banco a partir dos dados presentes no
 * objeto DadosBanco do arquivo em questão.
 * Caso todas as validações sejam positivas, o próprio objeto Banco será retornado, caso contrário,
 * será lançada uma expcetion correspondente ao erro encontrado
 * @param DadosBanco dadoBanco
 * @return Banco
 * @throws ExcecaoDadoInvalido
 * @throws ExcecaoErroCAD
 */
public Banco montaBanco(DadosBanco dadoBanco) throws ExcecaoDadoInvalido, ExcecaoErroCAD{
    // Checks run in a fixed order (validity date, bank code, name, cheque layout, authentication
    // layout), so the first missing field decides which error code is thrown.
    Banco banco = null;
    //Layout para o cheque
	Layout layoutCheque = null;
	
	//Layout para a autenticação de cheque
	Layout layoutChequeAuten = null;
	String nomeBanco = null;
	Data dataInicioValidade = null;
   
	//** Tratamento Data de Início de Validade
	if (dadoBanco.getDataInicioValidade() == null || dadoBanco.getDataInicioValidade().getValor() == null){
		/*** BA07 - Data de Início de Validade Não Informado ***/
		throw new ExcecaoDadoInvalido("BA07", null, "Data de início de validade não informada.");
	}
	// The null checks above guarantee getValor() is non-null here; the cast to DadosGerais assumes
	// every DadosBanco is one, otherwise a ClassCastException escapes instead of a coded error.
	dataInicioValidade = (Data)((DadosGerais)dadoBanco).getDataInicioValidade().getValor();    

	//** Tratamento de Código do Banco
	if (dadoBanco.getCodBanco() == null || dadoBanco.getCodBanco().getValor() == null)
 	/*** BA04 - Código do Banco ***/
      throw new ExcecaoDadoInvalido("BA04");
	String codBancoAux = (String)dadoBanco.getCodBanco().getValor();
	// Integer.parseInt throws NumberFormatException for a non-numeric code such as "0A1"; it is
	// not mapped to a BA code and propagates unchecked. Leading zeros are dropped, so "001"
	// becomes 1.
	int codBanco  = Integer.parseInt(codBancoAux);

	CSIDebug.println("MontaBanco :: CodBanco => "  + codBanco);
	//** Tratamento Nome do Banco
	if (dadoBanco.getNomeBanco() == null || dadoBanco.getNomeBanco().getValor() == null)
	/*** BA05 - Nome do Banco ***/
	throw new ExcecaoDadoInvalido("BA05");
	nomeBanco = (String)dadoBanco.getNomeBanco().getValor();

	CSIDebug.println("MontaBanco :: NomeBanco => "  + nomeBanco);
	//** Tratamento Código Layout Cheque
	if (dadoBanco.getCodLayoutCheque() == null || dadoBanco.getCodLayoutCheque().getValor() == null)
	/*** LI03 - Layout não Informado ***/
	throw new ExcecaoDadoInvalido("LI03");
	// Any failure building the layout, whatever its cause, is reported as BA20, so the underlying
	// exception is lost.
	try{
		layoutCheque = new Layout((String)dadoBanco.getCodLayoutCheque().getValor());
	} catch (Exception e) {
		throw new ExcecaoDadoInvalido("BA20");
	}
	CSIDebug.println("MontaBanco :: CodigoLayout => "  + (String)dadoBanco.getCodLayoutCheque().getValor());

	//** Tratamento Código Aut Cheque
	if (dadoBanco.getCodLayoutAutenCheque() == null || dadoBanco.getCodLayoutAutenCheque().getValor() == null)
	/*** LI03 - Layout não Informado ***/
	throw new ExcecaoDadoInvalido("LI03");
	
	try{
		layoutChequeAuten = new Layout((String)dadoBanco.getCodLayoutAutenCheque().getValor());
	} catch (Exception e) {
		throw new ExcecaoDadoInvalido("BA20");
	}
	
	CSIDebug.println("MontaBanco :: CodigoLayout => "  + (String)dadoBanco.getCodLayoutAutenCheque().getValor());
	// The Banco constructor and setters may reject a layout; that rejection is rewrapped as
	// ExcecaoDadoInvalido so callers see one exception type.
	try {
		banco = new Banco(codBanco, layoutCheque);
		banco.setNomeBanco(nomeBanco);
		banco.setLayoutAutenticacao(layoutChequeAuten);
		banco.setDataInicioValidade(dataInicioValidade);
	} catch (ExcecaoLayoutInvalido e){
		throw new ExcecaoDadoInvalido(e);
	}
        
	// The last-change date is checked only after Banco is built, so a missing date still fails the
	// whole call but after the layouts were created.
	try {
		// A null DadosGerais date field raises the same wrapped ExcecaoDataInvalida as an invalid
		// value, so callers cannot tell the two apart.
		if (((DadosGerais)dadoBanco).getDataUltimaAlteracao() == null )
			throw new ExcecaoDadoInvalido (new ExcecaoDataInvalida());
		((ObjetoCadastro)banco).setDataUltimaAlteracao(((DadosGerais)dadoBanco).getDataUltimaAlteracao().getValor());
	} catch ( ExcecaoDataInvalida e ) {
		throw new ExcecaoDadoInvalido (e);
	}

	CSIDebug.println("#####  MontaBanco :: Montei Objeto ...");
	return banco;

}
}
