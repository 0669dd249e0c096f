package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Define se a gaveta deve ser aberta, conforme as formas de recebimento
 * usadas na transacao.
 *
 */
public class MicDefineAberturaGaveta extends MicroOperacao {

	/**
	 * Processa.
	 * 
	 * @param comp
	 *            o componentes
	 * @param evento
	 *            o evento que causou este processamento
	 * @param parametro
	 *            o parametro acoplado ao evento
	 * 
	 * @return 0 se a gaveta deve ser aberta, 1 caso contrario
	 */
	public final int processa(Componente comp, 
			EventoTransicaoEstado evento, 
			ParametroMacroOperacao parametro) {

		// Obtem o gerenciador de perifericos
		ControladorPerifericos contPer = comp.getPerifericos();

		// Obtem o gerenciador cmos do pdv
		GerenciadorCMOS cmos = (GerenciadorCMOS)contPer.getCmos();

		// Retorno de erro da micro operacao
		int retorno = 1; // por padrão nao abre a gaveta
		Recebimento rec;
		try {
			String formasAberturaGaveta = "";
			// The constant holds comma-separated payment-form codes. When it is absent, only form
			// "1" opens the drawer.
			if (ParametrosGeraisPDV.existeConstante("FORMAS_RECEBIMENTO_ABERTURA_GAVETA"))
				formasAberturaGaveta = ParametrosGeraisPDV.getDescricao("FORMAS_RECEBIMENTO_ABERTURA_GAVETA");
			else
				formasAberturaGaveta = "1";//padrão

			CSIDebug.println("MicDefineAberturaGaveta :: processa :: formasAberturaGaveta :: " + formasAberturaGaveta);

			// The codes are matched exactly as split: "1, 2" yields " 2" with a leading space,
			// which will not match "2".
			ArrayList colecaoFormas = new ArrayList(Arrays.asList(formasAberturaGaveta.split(",")));

			int numReceb = cmos.getNumRecebimento();
			// Receipts are numbered from 1 to getNumRecebimento, inclusive.
			for (int i = 1; i <= numReceb; i++) {
				rec = cmos.getRecebimento(i);
				if (colecaoFormas.contains(rec.getFormaRecebimentoAssociada().toString())) {
					//forcar abertura.
					retorno = 0;
					break;//nao precisa continuar, sai afora...
				}else{
					// An installment receipt whose own form does not match can still open the
					// drawer through its down payment, but only if that down payment is greater
					// than zero.
					if(rec instanceof RecebimentoAPrazo){
						RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo)rec;
						if(recAPrazo.getEntrada() != null){
							if(recAPrazo.getEntrada().getValorBruto() != null
									&& recAPrazo.getEntrada().getValorBruto().greater(CSIBigDecimal.getZero())){
								if(colecaoFormas.contains(recAPrazo.getEntrada().getFormaRecebimentoAssociada().toString())){
									retorno = 0;
									break;
								}
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			// Any failure, including a null receipt or form, is logged and leaves the default of
			// 1, so the drawer stays closed.
			CSIDebug.println(ex);
		}

		return retorno;
	}
}
