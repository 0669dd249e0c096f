/*
 * Attaches gift-card details to the receipt being entered when its payment form matches either of
 * the two form codes read from ParametrosGerais. It first requires the component to be a PDV; any
 * other component is reported as ERRO18 and the method returns 1. It derives a card code from the
 * CMOS card number and a security code from the text after its first hyphen. When present, it also
 * takes the PDV sequence from MicConsultaAutorizadorExterno and the external authorizer's NSU and
 * date. It adds these to the cash receipt's detail or to every installment detail that is
 * RecebimentoGenerico. Exceptions inside the main try are printed and dropped, and the method
 * returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class MicIncluiRecGenericoCartaoPresente extends MicroOperacao {
	/**
	 * Compared with getTipoCartaoPresente() to choose how the card code is cut from the number.
	 */
	private static final int NOVO_CARTAO_PRESENTE = 1;

/**
 * Metodo utilizado pela Maquina de Estados.
 * 
 * @param componente
 *            Concentrador.
 * @param eventoTransicao
 *            Evento de transicao de estado.
 * @param macroOperacao
 *            passado como parametro.
 * @return Codigo de retorno.
 */
public int processa(Componente componente, EventoTransicaoEstado eventoTransicao,
		ParametroMacroOperacao macroOperacao) {
	PDV pdv = null;
	try {
		// The cast only gates the rest of the method; the PDV reference itself is not read
		// afterwards.
		pdv = (PDV) componente;
	} catch (ClassCastException e) {
		TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
				.getTransacao("Cast inv\u00e1lido", new ExcecaoObjetoInvalido(),
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName() }, getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(), componente
								.getConfiguracao().getCodigoLoja());
		componente.trataExcecaoMic(transacaoErro, "ERRO18");
		return 1;
	}
	ControladorPerifericos per = componente.getPerifericos();
	GerenciadorCMOS cmos = (GerenciadorCMOS) per.getCmos();
	try {
		String formaCartaoPresente = ParametrosGerais
				.getDescricao("FORMA_RECEBIMENTO_CARTAO_PRESENTE");
		// Both parameters must parse as integers. A parse failure is absorbed by the outer catch,
		// so nothing is attached.
		int formaRecCartoPre = Integer.parseInt(formaCartaoPresente);
		String formaNovoCartaoPresente = ParametrosGerais
				.getDescricao("FORMA_RECEBIMENTO_NOVO_CARTAO_PRESENTE");
		int formaRecNovoCartoPre = Integer.parseInt(formaNovoCartaoPresente);
		String codCartao = null;
		// Numbers that are null or shorter than 14 characters leave codCartao null. The card entry
		// is then still created below, with a null value.
		if (cmos.getNumeroCartaoConveniado() != null
				&& cmos.getNumeroCartaoConveniado().length() >= 14) {
			codCartao = cmos.getNumeroCartaoConveniado();
			if (cmos.getTipoCartaoPresente() == NOVO_CARTAO_PRESENTE) {
				// This cut requires at least 18 characters. A 14 to 17 character number throws
				// here, and the catch leaves the receipt unchanged.
				codCartao = codCartao.substring(0, 18);				
			} else {
				// Se o cartao for maior que 25, será leitura, senão é
				if (codCartao.length()>25){
					codCartao = codCartao.substring(9, 23);
				} else {
					// digitacao.
					codCartao = codCartao.substring(1, 14);					
				}
			}
		}

		// Testa se é recebimento de cartão presente
		Recebimento rec = cmos.getRecebimento(cmos.getNumRecebimento() + 1);
		if (rec != null) {
			ChaveInteira chave = (ChaveInteira) rec.getFormaRecebimentoAssociada();
			// Either the regular or the new gift-card form qualifies; both get the same set of
			// entries.
			if (chave.getValor() == formaRecCartoPre || (chave.getValor() == formaRecNovoCartoPre)) {
				// Pega informações do cmos para recebimento

				DadoGenerico dadoCodigoCartao = new DadoGenerico("Cartao Presente", codCartao,
						2, "");
				// The security code comes from the full CMOS number, not from codCartao. For
				// "ABC-123-X" it is "123". A number without a hyphen throws and nothing is
				// attached.
				DadoGenerico dadoCodigoSeguranca = new DadoGenerico("Codigo Seguranca", cmos
						.getNumeroCartaoConveniado().split("-")[1], 2, "");
				
				String NSU_PDV = ParametrosGerais.getDescricao("NSU_PDV");
				// A new MicConsultaAutorizadorExterno is created just to read the PDV sequence for
				// this component.
				String nsuPdv = (new MicConsultaAutorizadorExterno().getSequencialPDV(componente));
				DadoGenerico dadoNsuPdv = null;
					// The three optional entries exist only when their source is non-null and not
					// ""; they stay null otherwise.
					if ((nsuPdv != null) && !nsuPdv.equalsIgnoreCase("")) {
					dadoNsuPdv = new DadoGenerico(NSU_PDV, nsuPdv, 2, "");
				}

				String NSU_AUTORIZADOR = ParametrosGerais.getDescricao("NSU_AUTORIZADOR");
				String nsuAutorizador = cmos.getNsuAutorizadorExterno();
				DadoGenerico dadoNsuAutorizador = null;
				if ((nsuAutorizador != null) && !nsuAutorizador.equalsIgnoreCase("")) {
					dadoNsuAutorizador = new DadoGenerico(NSU_AUTORIZADOR, nsuAutorizador, 2, "");
				}
				String DATA_AUTORIZADOR = ParametrosGerais.getDescricao("DATA_AUTORIZADOR");
				String dataAutorizador = cmos.getDataAutorizadorExterno();
				DadoGenerico dadoDataAutorizador = null;
				if ((dataAutorizador != null) && !dataAutorizador.equalsIgnoreCase("")) {
					dadoDataAutorizador = new DadoGenerico(DATA_AUTORIZADOR, dataAutorizador, 2, "");		
				}

				// Adiciona no recebimento Generico - Já que é cartão presente
				// Pode ser recebimento a vista
				if (rec instanceof RecebimentoAVista) {
					DadosRecebimento dadoRec = ((RecebimentoAVista) rec).getRecebimento();
					if (dadoRec instanceof RecebimentoGenerico) {
						((RecebimentoGenerico) dadoRec).incluiDadoGenerico(dadoCodigoCartao);
						((RecebimentoGenerico) dadoRec).incluiDadoGenerico(dadoCodigoSeguranca);
						
						if(dadoNsuPdv!=null){
							((RecebimentoGenerico) dadoRec).incluiDadoGenerico(dadoNsuPdv);
						}
						if(dadoNsuAutorizador!=null){
							((RecebimentoGenerico) dadoRec).incluiDadoGenerico(dadoNsuAutorizador);
						}
						if(dadoDataAutorizador!=null){
							((RecebimentoGenerico) dadoRec).incluiDadoGenerico(dadoDataAutorizador);
						}						
					}
				}
				// Ou a prazo
				else if (rec instanceof RecebimentoAPrazo) {
					// Every generic installment detail receives the same entry objects.
					ConjuntoDadosRecebimento conjunto = ((RecebimentoAPrazo) rec).getRecebimentos();
					Enumeration enumeration = conjunto.elementos();
					while (enumeration.hasMoreElements()) {
						DadosRecebimento dadoRec = (DadosRecebimento) enumeration.nextElement();
						if (dadoRec instanceof RecebimentoGenerico) {
							((RecebimentoGenerico) dadoRec).incluiDadoGenerico(dadoCodigoCartao);
							((RecebimentoGenerico) dadoRec).incluiDadoGenerico(dadoCodigoSeguranca);
							if(dadoNsuPdv!=null){
								((RecebimentoGenerico) dadoRec).incluiDadoGenerico(dadoNsuPdv);
							}
							if(dadoNsuAutorizador!=null){
								((RecebimentoGenerico) dadoRec).incluiDadoGenerico(dadoNsuAutorizador);
							}
							if(dadoDataAutorizador!=null){
								((RecebimentoGenerico) dadoRec).incluiDadoGenerico(dadoDataAutorizador);
							}
						}
					}
				}
			}
		}
	} catch (Exception e) {
		CSIDebug.println(e);
	}

	return 0;
	}

}
