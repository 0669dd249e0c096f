/*
 * Chooses one of three route codes from the complementary-warranty list and operation type held by
 * the CMOS manager. existeGarantia scans the list and asks verificaProdutoFinanceiro whether each
 * warranty type appears in any of four comma-separated code lists read from ParametrosGeraisPDV. A
 * warranty whose type is in none of them, or a GARANTIA_COMPLEMENTAR_AVULSA operation, gives
 * DEFAULT. A non-empty list made only of listed types gives ALTERNATIVA_UM, and an empty or null
 * list gives ALTERNATIVA_DOIS. Only that last case leaves the setVendeuGarantiaUltimoProdutoRegist
 * flag untouched.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.util.Arrays;
import java.util.List;

public class MicDefineFluxoGarantia extends MicroOperacao {

    public int processa( Componente componente,
			             EventoTransicaoEstado evento,
                         ParametroMacroOperacao macroOperacao)
            throws ExcecaoNaoLocal {

        GerenciadorCMOS cmos =
                (GerenciadorCMOS) componente.getPerifericos().getCmos();

        CSIDebug.println("MicDefineFluxoGarantia :: processa :: cmos.getGarantasComplementares()"+cmos.getGarantiasComplementares());
        CSIDebug.println("MicDefineFluxoGarantia :: processa :: Total Operacao :: "+cmos.getTipoDeOperacao());
        // A null operation type is tested before equals and counts as not standalone. Example: in
        // the list [A, B], only B is in CODIGOS_PROTECAO_MAIS; existeGarantia finds A, so the else
        // branch returns DEFAULT.
        if ((!existeGarantia(cmos))
                && ((cmos.getTipoDeOperacao() == null) || ((!cmos.getTipoDeOperacao().equals("GARANTIA_COMPLEMENTAR_AVULSA"))))) {
            // This branch is reached only when no unlisted warranty exists, so a non-empty list
            // here means every warranty type matched a configured code.
            if ((cmos.getGarantiasComplementares() != null)
                    && (cmos.getGarantiasComplementares().size() > 0)) {

                cmos.setVendeuGarantiaUltimoProdutoRegist(true);

                CSIDebug.println("MicDefineFluxoGarantia :: processa :: Retorna Alternativa UM");
                return ALTERNATIVA_UM;

            } else {
                CSIDebug.println("MicDefineFluxoGarantia :: processa :: Retorna Alternativa DOIS");
                return ALTERNATIVA_DOIS;
            }
        } else {
            cmos.setVendeuGarantiaUltimoProdutoRegist(true);

            CSIDebug.println("MicDefineFluxoGarantia :: processa :: Retorna Alternativa Default");
            return DEFAULT;
        }
    }


    // Percorre as garantias do final para o inicio procurando uma que nao seja produto financeiro
    private boolean existeGarantia(GerenciadorCMOS cmos){
        boolean retorno = false;
        int posElemento = 0;

		if((cmos.getGarantiasComplementares() != null) && (cmos.getGarantiasComplementares().size() > 0)){
			for(int n = 0; n < cmos.getGarantiasComplementares().size(); n++) {
			    // The index counts down from size-1 to 0. Because the loop stops at the first
			    // unlisted type, the direction changes which item is inspected first but not the
			    // boolean result.
			    posElemento = cmos.getGarantiasComplementares().size()-1-n;
				// Each element must be a DadosGarantiaComplementar, otherwise the cast throws.
				DadosGarantiaComplementar dadosGar = 
				(DadosGarantiaComplementar) cmos.getGarantiasComplementares().get(posElemento);
		    
				if (!verificaProdutoFinanceiro(dadosGar.getGarantiaComplementar().getTipoGarantia())){
					retorno = true;
					break;
				}
    		}
		}
        
        return retorno;
    }
    
    public boolean verificaProdutoFinanceiro(String tipo) {
	    
	    // The four parameter strings are read and split on every call, which means once per
	    // warranty scanned.
	    String constantesAssistencia = ParametrosGeraisPDV.getDescricao("CODIGOS_ASSISTENCIA_COMPUTADOR");
	    List colecaoAssistencia = Arrays.asList(constantesAssistencia.split(","));
	    
	    String constantesInstalaBem = ParametrosGeraisPDV.getDescricao("CODIGOS_INSTALA_BEM");
	    List colecaoInstalaBem = Arrays.asList(constantesInstalaBem.split(","));
	    
	    String constantesCasaMob = ParametrosGeraisPDV.getDescricao("CODIGOS_CASA_MOBILIADA");
	    List colecaoCasaMob = Arrays.asList(constantesCasaMob.split(","));
	    
	    String constantesProtecaoMais = ParametrosGeraisPDV.getDescricao("CODIGOS_PROTECAO_MAIS");
	    List colecaoProtecaoMais = Arrays.asList(constantesProtecaoMais.split(","));	 
	    
	    // contains compares whole strings exactly. A list written as "10, 20" splits into "10" and
	    // " 20", so a type "20" will not match.
	    if (colecaoAssistencia != null && colecaoInstalaBem != null && colecaoCasaMob != null && colecaoProtecaoMais != null && 
	       (colecaoAssistencia.contains(tipo) 
	       || colecaoInstalaBem.contains(tipo) 
	       || colecaoCasaMob.contains(tipo) 
	       || colecaoProtecaoMais.contains(tipo))) {
	        return true;
	    }	    	    
	    return false;
	}
}
