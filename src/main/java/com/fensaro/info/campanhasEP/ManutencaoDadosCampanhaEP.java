/*
 * Checks the codes referenced by campaign data against their registries before handing inclui and
 * atualiza to ManutencaoDadosCampanha. For DadosCampanhaVinculadaProduto, products are checked
 * first and then mercadologicos; for every campaign, payment forms are checked and then stores.
 * Each check stops at the first code not found, and the caller turns that into CAMP016 to CAMP019.
 * The product and mercadologico checks also rewrite each vector entry in place with the normalized
 * code, so the superclass stores the rewritten values. getBancosUtilizados overrides the bank list
 * for three operation codes.
 */
package com.fensaro.info.campanhasEP;

import com.fensaro.info.campanhas.DadosCampanha;
import com.fensaro.info.campanhas.DadosCampanhaVinculadaProduto;
import com.fensaro.info.campanhas.ManutencaoDadosCampanha;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.mercadologicos.CadastroMercadologico;
import com.fensaro.info.mercadologicos.CadastroNivelMercadologico;
import com.fensaro.info.mercadologicos.NivelMercadologico;
import com.fensaro.info.produtosEP.CadastroProdutoEP;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoMercadologicoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

public class ManutencaoDadosCampanhaEP extends ManutencaoDadosCampanha {
	
	/**
	 * Only verificaLoja uses the store repository; the other collaborators each back one of the
	 * other checks.
	 */
	private IntRepositorioLojas      repLojas;
	private CadastroProdutoEP        cadProdutos;
	private CadastroMercadologico    cadMercadologicos;
	private CadastroFormasRecebimento cadFormas;
	private CadastroNivelMercadologico cadNiveis;

	/**
	 * The store repository comes from the DAL factory, and any failure there becomes
	 * ExcecaoCADFatal. The other registries are stored as given, without null checks.
	 */
	public ManutencaoDadosCampanhaEP(CadastroProdutoEP cadProdutos,
									 CadastroMercadologico cadMercadologicos,
									 CadastroFormasRecebimento cadFormas,
									 CadastroNivelMercadologico cadNiveis) throws ExcecaoCADFatal {
		super();
		try{
			this.repLojas = FabricaDALGeral.getCadastroLojas();
		}catch(Exception e){
			throw new ExcecaoCADFatal(e);
		}	
			this.cadProdutos 			= cadProdutos;
			this.cadMercadologicos 		= cadMercadologicos;
			this.cadFormas 				= cadFormas;  
			this.cadNiveis = cadNiveis;
			
	}
	
	
	/**	
	 * Valida produtos, mercadológicos, formas de recebimento e lojas
	 * da campanha antes de atualizá-la.
	 * @param dado
	 * @param checaVersao
	 * @exception ExcecaoDadoInvalido
	 * @exception ExcecaoErroCAD
	 * @exception ExcecaoObjetoInexistente
	 */
	public void atualiza(
		DadosGerais dado,
		boolean checaVersao)
		throws
			ExcecaoDadoInvalido,
			ExcecaoErroCAD,
			ExcecaoObjetoInexistente {
	  // Product and mercadologico checks apply only to campaigns bound to products; products go
	  // first, so a bad product reports CAMP016 even if mercadologicos are also bad.
	  if (dado instanceof DadosCampanhaVinculadaProduto) {
		DadosCampanhaVinculadaProduto dadoVinc = (DadosCampanhaVinculadaProduto)dado;
		if(!verificaProduto(dadoVinc)){
		  throw new ExcecaoDadoInvalido("CAMP016");
		}
	  
	  
		if(!verificaMercadologico(dadoVinc)){
		  throw new ExcecaoDadoInvalido("CAMP017");
		}
	  }
	  // The dado must be a DadosCampanha, because this cast runs for every input.
	  DadosCampanha dadoCamp = (DadosCampanha)dado;
	  if(!verificaForma(dadoCamp)){
		throw new ExcecaoDadoInvalido("CAMP018");
	  }
	  if(!verificaLoja(dadoCamp)){
		throw new ExcecaoDadoInvalido("CAMP019");
	  }
		// The superclass is reached only after all four checks pass, and it receives the entries
		// already rewritten by the checks.
		super.atualiza(dado,checaVersao);
	}  
	
	
	/**
	 * Separa o código mercadológico em níveis com pontos,
	 * conforme a quantidade de dígitos de cada nível.
	 */
	private String colocaPontinhos(String codMerc) throws ExcecaoMercadologicoInvalido{
		String result = "";
		int qtdeNiveis;
		NivelMercadologico nivel;
		int cont,i,d;

		// Splits the trimmed code using each level's digit count, taken from the level registry in
		// order 1 to qtdeNiveis. With levels of 2, 2 and 3 digits, "0102" gives "01.02" (the third
		// level is skipped because the code is used up), "01020" throws, and any digits beyond the
		// last level are dropped.
		codMerc = codMerc.trim();
		try{
			qtdeNiveis = cadNiveis.qtdeNiveis();
			cont = 0;
			for (i = 0; i < qtdeNiveis; i++){
				nivel = cadNiveis.busca(new ChaveInteira(i+1));
				d = nivel.getQtdeDigitosCodigo();
				// Levels that start at or past the end of the code add nothing, so shorter codes
				// are accepted.
				if (cont < codMerc.length()){
					// A level that starts inside the code but would run past its end marks the
					// code as invalid.
					if (cont + d  <= codMerc.length()){
						result = result + codMerc.substring(cont,cont+d) + ".";
					}else{
						throw new ExcecaoMercadologicoInvalido();
					}
				}
				cont = cont + d; 
			}
		}catch(ExcecaoErroCAD ex){
			ex.printStackTrace();
		}catch(ExcecaoObjetoInexistente ex){
			ex.printStackTrace();
		}
			
		// Removes the trailing dot added after the last level that was used.
		if (result.length() > 0 && result.charAt(result.length()-1)== '.'){
			result = result.substring(0,result.length() -1 );
		}
		result=result.trim();
		return result;	

	}
	
	
	
	
	/** 
	 * Retorna para determinada operação quais os bancos necessários
	 * @param aTipoOp int tipo de operação desejada
	 * @param aDado
	 * @return TipoTransacaoBanco[] listados os bancos utilizados
	 * @throws com.fensaro.services.exceptions.ExcecaoParametroInvalido
	 */
	  public TipoTransacaoBanco[] getBancosUtilizados(
		  int aTipoOp,
		  DadosGerais aDado)
		  throws ExcecaoParametroInvalido {
		TipoTransacaoBanco[] retorno;
		// Operation codes 1, 2 and 5 get the same two entries, and each call builds a fresh array.
		switch (aTipoOp) {
		case 1 :
		  retorno = new TipoTransacaoBanco[2];
		  retorno[0] = new TipoTransacaoBanco(999, 7);
		  retorno[1] = new TipoTransacaoBanco(100, 6);
		  break;
		case 2 :
		  retorno = new TipoTransacaoBanco[2];
		  retorno[0] = new TipoTransacaoBanco(999, 7);
		  retorno[1] = new TipoTransacaoBanco(100, 6);
		  break;
		case 5 :
		  retorno = new TipoTransacaoBanco[2];
		  retorno[0] = new TipoTransacaoBanco(999, 7);
		  retorno[1] = new TipoTransacaoBanco(100, 6);
		  break;
		// Any other operation code is resolved by the superclass.
		default :
		  retorno = super.getBancosUtilizados(aTipoOp, aDado);
		}
		return retorno;
	  }

		

	/**
	 * Valida produtos, mercadológicos, formas de recebimento e lojas
	 * da campanha antes de incluí-la.
	 */
	public void inclui(DadosGerais dado)
		throws
			ExcecaoErroCAD,
			ExcecaoDadoInvalido,
			ExcecaoObjetoJaExistente {

	  // Runs the same checks, in the same order and with the same message codes, as atualiza.
	  if (dado instanceof DadosCampanhaVinculadaProduto) {
		DadosCampanhaVinculadaProduto dadoVinc = (DadosCampanhaVinculadaProduto)dado;
		if(!verificaProduto(dadoVinc)){
		  throw new ExcecaoDadoInvalido("CAMP016");
		}
	  
	  
		if(!verificaMercadologico(dadoVinc)){
		  throw new ExcecaoDadoInvalido("CAMP017");
		}
	  }
	  DadosCampanha dadoCamp = (DadosCampanha)dado;
	  if(!verificaForma(dadoCamp)){
		throw new ExcecaoDadoInvalido("CAMP018");
	  }
	  if(!verificaLoja(dadoCamp)){
		throw new ExcecaoDadoInvalido("CAMP019");
	  }
		super.inclui(dado);
	  
	}
	
	/**
	 * A null vector or an empty one passes. Each entry must be a numeric string, because it is
	 * parsed into the ChaveInteira key.
	 */
	private boolean verificaForma(DadosCampanha dado) throws ExcecaoErroCAD{
		DadoVetor dadoVetForma = dado.getFormasRecebimento();
		if (dadoVetForma != null){
			Vector vetorForma = dadoVetForma.getValor();
			boolean result = false;
			Enumeration enumForma = vetorForma.elements();
			while (enumForma.hasMoreElements()){
				result = false;
				
					String forma = ((DadoOpcaoVetorString)enumForma.nextElement()).getValor();
					result = cadFormas.consulta(new ChaveInteira(Integer.parseInt(forma)));
				if (!result){
					return false; 
				}
			}
		}
		return true;
	}	


	
	/**
	 * Same pattern as verificaForma, but each store code is used unchanged as a ChaveString key
	 * for the store repository.
	 */
	private boolean verificaLoja(DadosCampanha dadoCamp) throws ExcecaoErroCAD{
		DadoVetor dadoVetLoja = dadoCamp.getCodigosLojas();
		if (dadoVetLoja != null){
			Vector vetorLoja = dadoVetLoja.getValor();
			boolean result = false;
			Enumeration enumLoja = vetorLoja.elements();
			while (enumLoja.hasMoreElements()){
				result = false;
				
					String loja = ((DadoOpcaoVetorString)enumLoja.nextElement()).getValor();
					result = repLojas.consulta(new ChaveString(loja));
				if (!result){
					return false; 
				}
			}
		}
		return true;
	}	

	/**
	 * Codes that contain no dot are first split by colocaPontinhos, and a code that does not fit
	 * the levels fails with CAMP022.
	 */
	private boolean verificaMercadologico(DadosCampanhaVinculadaProduto dadoVinc) throws ExcecaoDadoInvalido,ExcecaoErroCAD{
		DadoOpcaoVetorString opcao;
		
		DadoVetor dadoVetMerc = dadoVinc.getMercadologicos();
		if (dadoVetMerc != null){
			Vector vetorMerc = dadoVetMerc.getValor();
			boolean result = false;
			Enumeration enumMerc = vetorMerc.elements();
			while (enumMerc.hasMoreElements()){
				result = false;
				opcao = ((DadoOpcaoVetorString)enumMerc.nextElement());
				String merc =  opcao.getValor();
				merc = merc.trim();
				CSIDebug.println("mercad: " + merc);
				String codMerc = "";
				// Any dot anywhere in the code marks it as already split, so its level layout is
				// not checked again.
				if (!verificaPontinhos(merc)){
					try{
						codMerc = colocaPontinhos(merc);
						CSIDebug.println("codMerc: " + codMerc);
					}catch(ExcecaoMercadologicoInvalido ex){
						throw new ExcecaoDadoInvalido("CAMP022");
					}
				}else{
					codMerc = merc;
				}
				result = cadMercadologicos.consulta(new ChaveString(codMerc));
				// The entry is rewritten before the result is tested, so even a code that was not
				// found keeps its split form.
				opcao.setValor(codMerc);
				if (!result){
					return false; 
				}
			}
		}
		return true;
	}	

	/**
	 * Returns true as soon as it finds the first dot.
	 */
	private boolean verificaPontinhos(String codMerc){
		boolean achou = false;
		int tam = codMerc.length();
		for (int i=0;i<tam;i++){
			if (codMerc.charAt(i)=='.'){
				achou = true;
				break;
			}
		}
		return achou;
	}

	/**
	 * Each entry loses its last character, is parsed as a CodGeral and is looked up in the product
	 * registry. Parsing failures map to CAMP020 for an invalid code and CAMP021 for an invalid
	 * check digit.
	 */
	private boolean verificaProduto(DadosCampanhaVinculadaProduto dadoVinc) throws ExcecaoDadoInvalido,ExcecaoErroCAD{
		DadoOpcaoVetorString opcao;
		
		DadoVetor dadoVetProd = dadoVinc.getProdutos();
		if (dadoVetProd != null){
			Vector vetorProd = dadoVetProd.getValor();
			boolean result = false;
			Enumeration enumProd = vetorProd.elements();
			while (enumProd.hasMoreElements()){
				result = false;
				
				opcao = ((DadoOpcaoVetorString)enumProd.nextElement());
				String produto =  opcao.getValor();
				// descarta o dígito verificador
				produto = produto.substring(0,produto.length() -1);
				try{
					CSIDebug.println("produto sem digito = " + produto);
					CodGeral codigo = new CodGeral(produto);
					CSIDebug.println("codigo = " + ((Codigo)codigo).toString());
					result = cadProdutos.consulta(codigo);
					// As in verificaMercadologico, the entry takes the CodGeral text form before
					// the result is tested.
					opcao.setValor(((Codigo)codigo).toString());
				}catch(ExcecaoCodigoInvalido ex){
					throw new ExcecaoDadoInvalido("CAMP020");
				}catch(ExcecaoDigitoInvalido ex){
					throw new ExcecaoDadoInvalido("CAMP021");
				}
				if (!result){
					return false; 
				}
			}
		}
		return true;
	}	
	
}
