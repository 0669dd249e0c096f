/*
 * Turns one text line marked "{Perfil}" into a DadosFuncaoComDesconto, assigning the fields that
 * the inherited coletarCampos splits out by their position. It then looks up the function's menu
 * options and attaches them as acessibilidades. A single shared instance is obtained through
 * getMyInstance.
 */
package com.fensaro.info.usuarios;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.DadosTextoEntradaLote;
import com.fensaro.info.tiposGerais.DadosTextoEntradaLoteSemLojas;
import com.fensaro.info.tiposGerais.MontaDadoGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;

import java.util.LinkedList;
import java.util.Vector;

public class MontaDadosFuncao extends MontaDadoGeral {

	/**
	 * Positions within the collected fields, counted from 1; the loop starts at 1, so index 0 is
	 * never read.
	 */
	public static final int POS_CAMPO_FN_CODIGO_FUNCAO = 1;
	public static final int POS_CAMPO_FN_DESCRICAO = 2;
	public static final int POS_CAMPO_FN_CODIGO_FUNCAO_SUPERIOR = 3;
	public static final int POS_CAMPO_FN_VALOR_DESCONTO_MAXIMO = 4;
	public static final int POS_CAMPO_FN_IND_TIPO_DESCONTO = 5; 
	
	private final String MARCADOR_INI_FUNCAO = "{Perfil}";
	
	private static MontaDadosFuncao myInstance;
	
    private MontaDadosFuncao() { }
	
	public DadosGerais montarDadoGeralFromLinhaTexto(String linhaTexto)
			throws ExcecaoLocal {
			
		DadosFuncaoComDesconto dadosFuncaoComDesconto = new DadosFuncaoComDesconto();

		LinkedList campos = coletarCampos(linhaTexto, MARCADOR_INI_FUNCAO);
		
		//Itera no Array de campos
		for (int i = 1; i < campos.size(); i++){
			
			String campo = (String)campos.get(i);
			
			// A literal NULL in any letter case becomes an empty string before conversion;
			// positions past 5 match no case and are ignored.
			if ("NULL".equalsIgnoreCase(campo))
				campo = "";
					
			switch (i) {
				case POS_CAMPO_FN_CODIGO_FUNCAO:
					dadosFuncaoComDesconto.setCodigo(getDadoString(campo));
					break;
					
				case POS_CAMPO_FN_DESCRICAO:
					dadosFuncaoComDesconto.setDescricao(getDadoString(campo));
					break;
				
				case POS_CAMPO_FN_CODIGO_FUNCAO_SUPERIOR:
					dadosFuncaoComDesconto.setFuncaoSuperior(getDadoString(campo));
					break;
					
				case POS_CAMPO_FN_VALOR_DESCONTO_MAXIMO:
					dadosFuncaoComDesconto.setDescontoMaximo(getDadoCSIBigDecimal(campo));
					break;
				 
				case POS_CAMPO_FN_IND_TIPO_DESCONTO:
					dadosFuncaoComDesconto.setTipoDescontoMaximo(getDadoInt(campo));
	 				break;
			}
		}//Fim do for
		
		// If the lookup fails with ExcecaoErroCAD, the stack trace is printed and the empty Vector
		// is kept, so acessibilidades ends up empty instead of the call failing.
		Vector vetor = new Vector();
		try {
			vetor = (Vector) FabricaDALEP.getCadastroOpcaoMenu().buscaOpcaoMenuPerfPorFunc(new ChaveString(dadosFuncaoComDesconto.getCodigo().getValor()));
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
		}
		DadoVetor dado = new DadoVetor();
		dado.setValor(vetor);
		dadosFuncaoComDesconto.setAcessibilidades(dado);
		return dadosFuncaoComDesconto;
	}

	/**
	 * The raw line is wrapped as-is in DadosTextoEntradaLoteSemLojas without any field parsing.
	 */
	public DadosTextoEntradaLote montarDadosTextoEntradaLote(String linhaTexto)
		throws ExcecaoLocal {

		DadosTextoEntradaLoteSemLojas dadoLinhaTextoLote =
			new DadosTextoEntradaLoteSemLojas(linhaTexto);

		return dadoLinhaTextoLote;
	}

	public static MontaDadosFuncao getMyInstance(){
        // The instance is created on the first call and reused afterwards.
        if (myInstance == null) {
            myInstance = new MontaDadosFuncao();
        }
        return myInstance;
	}
   
}
