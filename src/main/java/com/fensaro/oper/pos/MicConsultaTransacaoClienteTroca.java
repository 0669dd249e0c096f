/*
 * Looks up, on the server, a customer's earlier coupon transactions that can be used for an
 * exchange. The key is the exchange customer's CPF/CNPJ from CMOS and the store code, with an
 * optional date window. Matches are stored in CMOS as the multiple-transaction list. It returns 0
 * only when the exchange parameters have a special regime set, and 1 otherwise. No match shows a
 * message and returns 1, and any exception returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.info.clientes.ClienteTrocaExtensivel;
import com.fensaro.info.constantes.ConstantesLoja;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.transacoes.MensagemBuscaTransacaoEmissaoCupom;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaBuscaTransacaoEmissaoCupom;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.valeTroca.ParametrosTroca;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class MicConsultaTransacaoClienteTroca extends MicroOperacao {

	@Override
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

		CSIDebug.println("MicConsultaTransacaoClienteTroca :: processa - INICIO");

		ControladorPerifericos per = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)per.getCmos();
		// Supplies the CPF/CNPJ key; it may be null, in which case an empty key is sent.
		ClienteTrocaExtensivel dadosCliente = cmos.getClienteTrocaExtensivel();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();



		try {
			CSIDebug.println("MicConsultaTransacaoClienteTroca :: processa :: IP ::"+ParametrosUploadTransacao.getDescricao("IP"));
			CSIDebug.println("MicConsultaTransacaoClienteTroca :: processa :: IP ::"+ParametrosUploadTransacao.getDescricao("PORTA"));



			Host host = new Host(ParametrosUploadTransacao.getDescricao("IP"));
			Servico servico = new Servico (host, ParametrosUploadTransacao.getDescricao("PORTA")); 

			String codigoLoja = null;
			// If the store code cannot be read, the failure is printed and the query goes out with
			// a null store code.
			try {
				codigoLoja = ConstantesLoja.getDescricao("codigoLoja");
			} catch (Exception e) {
				e.printStackTrace();
				codigoLoja = null;
			}

			String cpfCnpj = "";

			if (dadosCliente != null)
				cpfCnpj = dadosCliente.getCpfCnpjCliente().toString();

			// A value longer than 11 characters is treated as a CNPJ and zero-padded to 14
			// characters. A CPF of up to 11 characters is sent unchanged.
			if(cpfCnpj.length() > 11 ){
				cpfCnpj = StringUtil.completeStringZERO(cpfCnpj, 14);
			}
			ParametrosTroca parametrosTroca = GerenciadorParametros.getMyInstance().getParametrosTroca();
			int numDiasConsultaValeTroca = 15;
			Data dataAtual = null;
			Data dataInicial = null;
			// Both dates stay null unless the new exchange-voucher form is "S" and exchange
			// parameters exist. In that case the window starts the configured number of days
			// before the current date; for example, 30 days gives a start 30 days before
			// dataAtual.
			if (GerenciadorParametros.getMyInstance().getUsaNovaFormaValeTroca().equals("S")) {
				if (parametrosTroca != null) {
					numDiasConsultaValeTroca = parametrosTroca.getNumDiasConsultaValeTroca();
					dataAtual = componente.getDataAtual();
					dataInicial = dataAtual.subtraiDias(numDiasConsultaValeTroca);
				}
			}
			MensagemBuscaTransacaoEmissaoCupom mensagem = new MensagemBuscaTransacaoEmissaoCupom(cpfCnpj, codigoLoja, dataInicial, dataAtual);

			CSIDebug.println("MicConsultaTransacaoClienteTroca :: processa :: MensagemBuscaTransacaoEmissaoCupom ::");

			MensagemRespostaBuscaTransacaoEmissaoCupom mensagemResposta = null;
			// The timeout comes from TIMEOUT_TX_TROCA parsed as a long. A non-numeric value throws
			// NumberFormatException, which the generic catch turns into 2.
			mensagemResposta = (MensagemRespostaBuscaTransacaoEmissaoCupom) SyncEnviaMensagem.enviaMensagemImediata(mensagem, servico, Long.parseLong(ParametrosUploadTransacao.getDescricao("TIMEOUT_TX_TROCA")));

			CSIDebug.println("MicConsultaTransacaoClienteTroca :: processa :: MensagemRespostaBuscaTransacaoEmissaoCupom ::"+mensagemResposta.getTransacaoBuscada());

			// A null or empty transaction list takes the no-exchange branch.
			if(mensagemResposta!=null && mensagemResposta.getTransacaoBuscada()!=null && !mensagemResposta.getTransacaoBuscada().isEmpty()){
				CSIDebug.println("MicConsultaTransacaoClienteTroca :: processa :: INICIO - cmos.setListaMultiplasTransacoes()");
				cmos.setListaMultiplasTransacoes(mensagemResposta.getTransacaoBuscada());
				CSIDebug.println("MicConsultaTransacaoClienteTroca :: processa :: CMOS ::"+GerenciadorParametros.getMyInstance().getParametrosTroca());
				// The parameters are read again from GerenciadorParametros. The list is already in
				// CMOS even when this check fails and 1 is returned.
				if ((GerenciadorParametros.getMyInstance().getParametrosTroca() != null) && (GerenciadorParametros.getMyInstance().getParametrosTroca().getRegimeEspecial() != null)) {
					CSIDebug.println("MicConsultaTransacaoClienteTroca :: processa :: FIM - cmos.setListaMultiplasTransacoes()");
					return 0; //TRATO_NORMAL 
				}		
				return 1;
			} else{
				CSIDebug.println("MicConsultaTransacaoClienteTroca :: processa :: nao ha troca para esse cliente!");

				String mensagem1 = "nao ha troca para esse cliente!";
				per.limpaDisplay("Operador");
				// Prints the no-exchange message on the operator display, using the locale's
				// decimal and group separators from the internationalization parameters.
				per.imprimeDisplayOperador(false,false,true,"Z",0,0,inter.getSeparadorDecimal(),
						inter.getSeparadorGrupo(),false, mensagem1, 
						1,0,null,new String []{"ENTRA","VOLTA"},false);
				return 1;
			}
			

		}catch (ExcecaoLocal e) {
			e.printStackTrace();
			CSIDebug.println("MicConsultaTransacaoClienteTroca :: processa :: ERRO :: \n"+e.getStackTrace());
			return 2;
		} catch (Exception e) {
			e.printStackTrace();
			CSIDebug.println("MicConsultaTransacaoClienteTroca :: processa :: ERRO :: \n"+e.getStackTrace());
			return 2;
		} 		
	}

}
