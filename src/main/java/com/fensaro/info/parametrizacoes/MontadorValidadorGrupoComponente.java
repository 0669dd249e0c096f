/*
 * Builds a GrupoComponente from the fields of a DadosGrupoComponente and rejects incomplete input
 * with ExcecaoDadoInvalido. montaGrupoComponente first requires a code and a start-of-validity
 * date. It then copies the optional dates, version and descriptions, and links a parent group when
 * one is given. When the parent field is absent it does not touch the group; instead it fills the
 * input object's configurations from a TemplateDadosGrupo, so the caller's DadosGrupoComponente is
 * changed as a side effect. The class keeps no state besides the lazily created single instance.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;

public class MontadorValidadorGrupoComponente {
    /**
     * Referência única a este objeto.
     */
    private static MontadorValidadorGrupoComponente myInstance;

    private static final String MSG_INCLUSAO_NAO_REALIZADA = "GR006";
    //Constructor
    private MontadorValidadorGrupoComponente() {
    }

    /**
     * Método de acesso publico para pegar a instancia desta classe
     * 
     * @return MontadorValidadorGrupoComponente - A instância desta classe.
     */
    public static synchronized MontadorValidadorGrupoComponente getMyInstance(){
	// Creation happens under the method's class lock, so concurrent first calls still get one
	// shared instance.
	if (myInstance == null) myInstance = new MontadorValidadorGrupoComponente();
	return myInstance;
    }
    
    public GrupoComponente montaGrupoComponente(DadosGrupoComponente dados) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
	FabricaDALGeral.getCadastroConfComponente();
	FabricaDALGeral.getCadastroGrupoComponente();
	
	Data dataAux = null;
	// The store key is read before any validation, so a null getCodigoLoja() ends in a
	// NullPointerException rather than ExcecaoDadoInvalido.
	String chaveLoja = dados.getCodigoLoja().getValor();
	
	TemplateDadosGrupo templateDadosGrupo = new TemplateDadosGrupo();		
		
	if(dados.getCodigo() == null) {
	    throw new ExcecaoDadoInvalido();
	}

	// Both the wrapper and its value must be present; either being null aborts with message code
	// GR006 before any group is built.
	if ( ( (DadosGerais)dados ).getDataInicioValidade() == null || ( (DadosGerais)dados ).getDataInicioValidade().getValor() == null){
	    throw new ExcecaoDadoInvalido(MSG_INCLUSAO_NAO_REALIZADA,null, "Data de início de validade não informada.");
	}else{
	    dataAux = ( (DadosGerais)dados ).getDataInicioValidade().getValor();
	}
			
	
	GrupoComponente grupo = new GrupoComponente(dados.getCodigo().getValor(), chaveLoja);
			
	
	try {
	    // The last-change date is optional; when the wrapper is absent the group keeps whatever
	    // default its constructor gives.
	    if(((DadosGerais)dados).getDataUltimaAlteracao() != null){
	    	grupo.setDataUltimaAlteracao( ((DadosGerais)dados).getDataUltimaAlteracao().getValor());
	    }
	} catch (ExcecaoDataInvalida e1) {
	    throw new ExcecaoDadoInvalido(e1);
	}
	
	try {
	    grupo.setDataInicioValidade(dataAux);
	} catch (ExcecaoDataInvalida e) {
	    throw new ExcecaoDadoInvalido(e);
	}
	
	// The version number is copied as is, with no null check.
	grupo.setNumeroVersao( ( (DadosGerais)dados ).getNumeroVersao() );


	if(dados.getDescricao() != null) {
	    grupo.setDescricao(dados.getDescricao().getValor());
	}
	// Unlike the plain description, the full description is copied only when its value is non-null
	// as well.
	if(dados.getDescricaoCompleta() != null && dados.getDescricaoCompleta().getValor() != null) {
	    grupo.setDescricaoCompleta(dados.getDescricaoCompleta().getValor());
	}

	if(dados.getGrupoSuperior() != null) {
	    // A value made only of spaces counts as blank because of trim(). Only a group whose code
	    // is 0 may have a blank parent; for example code 5 with parent "  " is rejected.
	    if ( dados.getGrupoSuperior().getValor() == null || dados.getGrupoSuperior().getValor().trim().equals("") ) {
		if(grupo.getCodigo() != 0) {
		    throw new ExcecaoDadoInvalido();
		}
	    } else {
		String sup = dados.getGrupoSuperior().getValor();
		// The parent is a new GrupoComponente with the same store key; a non-numeric value such as
		// "A1" throws NumberFormatException, which is not caught here.
		GrupoComponente gruposuperior = new GrupoComponente(Integer.parseInt(sup), dados.getCodigoLoja().getValor());
		grupo.setGrupoSuperior(gruposuperior);
	    }
	} else {	
	    // The parent field being null, as opposed to blank, is the case that loads the template
	    // configurations into the input data.
	    dados.setConfiguracoes(templateDadosGrupo.criaDadosGrupoComponentes(dados.getCodigoLoja()));
	}
	return grupo;

    }
}
