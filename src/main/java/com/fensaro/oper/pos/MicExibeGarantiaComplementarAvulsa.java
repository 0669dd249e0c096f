package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementar;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

/**
 * Recupera os dados da garantia complementar.
 *
 */
public class MicExibeGarantiaComplementarAvulsa extends MicroOperacao{

	/**
	 * Recupera os dados da Garantia.
	 * @param componente - Referencia ao componente atual.
	 * @param eventoTransacao - Referencia ao evento contendo o dispositivo de entrad e dados.
	 * @param param - Objeto contendo os parametros da macro associados a micro atual.
	 * @return Descricao do evento gerado pelo MicroOperacao
	 * @throws ExcecaoNaoLocal  
	 */
	public int processa(Componente componente,EventoTransicaoEstado eventoTransacao,ParametroMacroOperacao param) throws ExcecaoNaoLocal{
		// The CMOS cast has no ClassCastException handling here, so a component whose CMOS is not
		// a GerenciadorCMOS fails with an unchecked exception.
		GerenciadorCMOS	cmos		= (GerenciadorCMOS)componente.getPerifericos().getCmos();
		Vector garantias = cmos.getGarantiasComplementares();
		CSIDebug.println( "MicExibeGarantiaComplementar :: processa :: Garantias" +  garantias );
		
		// Garantia complementar selecionada, setando os dados no cmos.
		if(garantias != null && !garantias.isEmpty()){
			int tamanho = garantias.size();
			CSIDebug.println( "MicExibeGarantiaComplementar :: processa :: tamanho" +  tamanho );
			
			// Every guarantee in the vector adds its value again, so running this micro twice over
			// the same vector counts each guarantee twice in all five totals.
			for(int i = 0; i < tamanho; i++){
				DadosGarantiaComplementar dados = (DadosGarantiaComplementar)garantias.get( i );
				
				CSIDebug.println( "MicExibeGarantiaComplementar :: DADOS" +  dados );
				
				// Setando os dados no cmos.
				if(dados != null && dados.getGarantiaComplementar() != null){
					GarantiaComplementar garantia = dados.getGarantiaComplementar();
					CSIDebug.println( "MicExibeGarantiaComplementar :: Garantia" +  garantia );
					
					// The garantia null test is always true here, since the enclosing if already
					// checked getGarantiaComplementar(); only a null value skips the totals.
					if(garantia != null && garantia.getValorGarantia() != null){
						CSIDebug.println("MicExibeGarantiaComplementar :: Seta o total");
				
						// The same value goes into the debt, non-fiscal, overall, payment and
						// guarantee totals, so a guarantee of 10.00 raises each of the five by
						// 10.00.
						cmos.setTotalDivida(cmos.getTotalDivida().add( garantia.getValorGarantia() ) );
						cmos.setTotalNaoFiscal(cmos.getTotalNaoFiscal().add( garantia.getValorGarantia() ));
						cmos.setValorTotal(cmos.getValorTotal().add( garantia.getValorGarantia() ));
						cmos.setValorPagamento(cmos.getValorPagamento().add( garantia.getValorGarantia() ));
						cmos.setValorGarantiaComplementar(cmos.getValorGarantiaComplementar().add(garantia.getValorGarantia()));
					}
					
					CSIDebug.println("MicExibeGarantiaComplementar :: Final de seta os totais");
				}
			}
		}
		// The result is always 0, whether or not any guarantee was found.
		return 0;
	}
}
