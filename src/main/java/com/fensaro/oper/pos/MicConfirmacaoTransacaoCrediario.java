package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosPagamentoCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ConstantesAtualizadorVersaoComponente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Envia ao ERP a confirmacao do pagamento de crediario guardado no CMOS
 */
public class MicConfirmacaoTransacaoCrediario extends MicroOperacao
{
	private static final char ZERO = '0';

	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao paramMacro)
	{
		ControladorPerifericos controle = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		try
		{
			cmos = (GerenciadorCMOS) controle.getCmos();
		}
		catch(ClassCastException cce)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		ArrayList conjunto = cmos.getConjuntoDadosPagamentoCrediario();
		if (conjunto != null && conjunto.size() > 0)
		{
			ConectorTCPIP conector = null;
			try
			{
				Host host = null;
				Servico servico = null;
				String ip_erp_arno = ParametrosGeraisPDV.getDescricao("IP_ERP_ARNO");
				String porta_erp_arno = ParametrosGeraisPDV.getDescricao("PORTA_ERP_ARNO");
				CSIDebug.println("MicConfirmacaoRecebimentoCrediario :: processa() :: ip_erp_arno = " + ip_erp_arno);
				CSIDebug.println("MicConfirmacaoRecebimentoCrediario :: processa() :: porta_erp_arno = " + porta_erp_arno);
				host = new Host(ip_erp_arno);
				servico = new Servico(host, porta_erp_arno);
				conector = new ConectorTCPIP(servico);
				conector.setTimeout(5 * 1000);

				String msg = null;
				int codigoErro = 0;
				ExcecaoP2k excessaoP2k = null;
				InputStream in = null;
				OutputStream out = null;

				conector.abreConexao();
				in = conector.getFluxoEntrada();
				out = conector.getFluxoSaida();
				DadosPagamentoCrediario dadosPagamento = (DadosPagamentoCrediario) conjunto.get(cmos.getContadorPagamentos() - 1);
				enviaMensagemConfirmacaoConsulta(componente, dadosPagamento, out);
				recebeRetornoConfirmacaoConsulta(dadosPagamento, in);
			}
			catch(Exception e)
			{
				CSIDebug.println(e);
				if (conector != null)
				{
					try
					{
						conector.fechaConexao();
					}
					catch(Exception ex)
					{
						CSIDebug.println(e);
					}
				}
			}
		}

		try
		{
			controle.limpaDisplay("Operador");
			controle.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV637"), "");
		}
		catch(Exception e)
		{
		}
		return 0;
	}

	private boolean temNovaVersao() throws ExcecaoObjetoInexistente
	{
		boolean temNovaVersao = false;
		//Verifica se o PDV terminou o download da nova versao para poder encerrar a
		//aplicacao e executar o Atualizador
		String atualizacaoEmBackgroundStr = null;
		boolean atualizacaoEmBackground = false;
		atualizacaoEmBackgroundStr = ConstantesAtualizadorVersaoComponente
				.getDescricao("ATUALIZACAO_EM_BACKGROUND");

		atualizacaoEmBackground = atualizacaoEmBackgroundStr.toLowerCase().trim().equals("true");
		CSIDebug.println("Atualizacao em background? " + atualizacaoEmBackground);
		if (atualizacaoEmBackground)
		{
			//Verifica se existe o arquivo-flag de nova versao
			String arquivo = null;
			String diretorioFlags = ConstantesAtualizadorVersaoComponente.getDescricao("diretorioFlags");
			arquivo = diretorioFlags + ConstantesAtualizadorVersaoComponente.getDescricao("arquivoFlagNovaVersao");

			File f = new File(arquivo);
			CSIDebug.println("O arquivo " + arquivo + " existe? " + f.exists());
			if (f.exists())
			{
				temNovaVersao = true;
			}
		}
		return temNovaVersao;
	}

	private void enviaMensagemConfirmacaoConsulta(Componente componente, DadosPagamentoCrediario dadosPagamento, OutputStream out) throws IOException
	{
		StringBuffer mensagem = new StringBuffer();
		char ZERO = '0';
		char VAZIO = ' ';
		// mnemonico 3 posicoes
		String mnemonico = "*$&";
		mensagem.append(mnemonico);
		// nsu 5 posicoes
		String nsu = "00001";
		mensagem.append(nsu);

		// retorno 2 posicoes
		String retorno = "00";
		mensagem.append(retorno);
		// reservado 162 posicoes
		String reservado = "";
		mensagem.append(StringUtil.completaString(reservado, 162, ZERO, true));
		// status para consulta 3 posicoes
		String status = "000";
		mensagem.append(status);
		// mensagem de resposta 37 posicoes opcional
		String mensagemErro = "";
		mensagem.append(StringUtil.completaString(mensagemErro, 37, ZERO, true));

		String reservado2 = "";
		mensagem.append(StringUtil.completaString(reservado2, 12, ZERO, true));

		// Codigo da loja 5 posicoes
		String codigoLoja = componente.getConfiguracao().getCodigoLoja();
		mensagem.append(StringUtil.completaString(codigoLoja, 5, ZERO, true));
		// Aaaammdd 8 posicoes
		String dataTransacao = new Data().toString().substring(0, 8);
		mensagem.append(dataTransacao);
		// numero do componente 5 posicoes
		String comp = componente.getConfiguracao().getNumeroComponente();
		mensagem.append(StringUtil.completaString(comp, 5, ZERO, true));
		// codigo da mensagem 3 posicoes
		String codigo = "003";
		mensagem.append(codigo);
		// numero loja carne
		String loja = dadosPagamento.getNumLoja();
		if(loja != null)
		{
			if(loja.length() <= 4)
			{
				mensagem.append(StringUtil.completaString(loja, 4, ZERO, true));
			}
			else
			{
				mensagem.append(loja.substring(0, 4));
			}
		}
		else
		{
			mensagem.append(StringUtil.completaString("", 4, ZERO, true));
		}
		// numero carnet (nota fiscal)
		String fatura = dadosPagamento.getNumNota();
		if(fatura != null)
		{
			if(fatura.length() <= 6)
			{
				mensagem.append(StringUtil.completaString(fatura, 6, ZERO, true));
			}
			else
			{
				mensagem.append(fatura.substring(0, 6));
			}
		}
		else
		{
			mensagem.append(StringUtil.completaString("", 6, ZERO, true));
		}
		// numero da parcela
		String parcela = dadosPagamento.getNumParcela();
		if(parcela != null)
		{
			if(parcela.length() <= 3)
			{
				mensagem.append(StringUtil.completaString(parcela, 3, ZERO, true));
			}
			else
			{
				mensagem.append(parcela.substring(0, 3));
			}
		}
		else
		{
			mensagem.append(StringUtil.completaString("", 3, ZERO, true));
		}
		mensagem.append("S");
		// valor do capital
		String valorCarnet = dadosPagamento.getValorCapital().movePointRight(2).toString();
		if(valorCarnet != null)
		{
			if(valorCarnet.length() <= 13)
			{
				mensagem.append(StringUtil.completaString(valorCarnet, 13, ZERO, true));
			}
			else
			{
				mensagem.append(valorCarnet.substring(0, 13));
			}
		}
		else
		{
			mensagem.append(StringUtil.completaString("", 13, ZERO, true));
		}
		// valor de juros
		String juros = dadosPagamento.getJuros().movePointRight(2).toString();
		if(juros != null)
		{
			if(juros.length() <= 13)
			{
				mensagem.append(StringUtil.completaString(juros, 13, ZERO, true));
			}
			else
			{
				mensagem.append(juros.substring(0, 13));
			}
		}
		else
		{
			mensagem.append(StringUtil.completaString("", 13, ZERO, true));
		}
		// valor desconto
		String desconto = dadosPagamento.getDesconto().movePointRight(2).toString();
		if(desconto != null)
		{
			if(desconto.length() <= 13)
			{
				mensagem.append(StringUtil.completaString(desconto, 13, ZERO, true));
			}
			else
			{
				mensagem.append(desconto.substring(0, 13));
			}
		}
		else
		{
			mensagem.append(StringUtil.completaString("", 13, ZERO, true));
		}
		// valor pagto
		String valorPago = dadosPagamento.getValorCapital().add(dadosPagamento.getJuros()).subtract(dadosPagamento.getDesconto()).movePointRight(2).toString();
		if(valorPago != null)
		{
			if(valorPago.length() <= 13)
			{
				mensagem.append(StringUtil.completaString(valorPago, 13, ZERO, true));
			}
			else
			{
				mensagem.append(valorPago.substring(0, 13));
			}
		}
		else
		{
			mensagem.append(StringUtil.completaString("", 13, ZERO, true));
		}

		// numero de serie da impressora
		String numSerie = "";
		if(numSerie != null)
		{
			if(numSerie.length() <= 3)
			{
				mensagem.append(StringUtil.completaString(numSerie, 3, VAZIO, false));
			}
			else
			{
				mensagem.append(numSerie.substring(0, 3));
			}
		}
		else
		{
			mensagem.append(StringUtil.completaString(numSerie, 3, VAZIO, false));
		}
		// Tipo de transacao
		String tipoTransacao = "0";
		mensagem.append(tipoTransacao);
		// Numero do cupom
		String numeroCupom = "";
		try
		{
			numeroCupom = "" + componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom();
		}
		catch(ExcecaoNaoLocal e)
		{
			CSIDebug.println(e);
		}

		if(numeroCupom != null)
		{
			if(numeroCupom.length() <= 6)
			{
				mensagem.append(StringUtil.completaString(numeroCupom, 6, ZERO, true));
			}
			else
			{
				mensagem.append(numeroCupom.substring(0, 6));
			}
		}
		else
		{
			mensagem.append(StringUtil.completaString(numeroCupom, 6, ZERO, true));
		}

		// completa tamanho do campo 1727 posicoes
		String filler = "";
		mensagem.append(StringUtil.completaString(filler, 1727, ZERO, true));

		byte stx = (byte) '\u0002';
		byte etx = (byte) '\u0003';
		int tamanho = mensagem.toString().getBytes().length;
		byte[] tamanhoArray = "2048".getBytes();
		byte cabecalho[] = new byte[6];
		cabecalho[0] = stx;
		cabecalho[1] = tamanhoArray[0];
		cabecalho[2] = tamanhoArray[1];
		cabecalho[3] = tamanhoArray[2];
		cabecalho[4] = tamanhoArray[3];
		cabecalho[5] = etx;
		CSIDebug.println("MicConsultaERPArno :: enviaMensagem() :: cabecalho da mensagem = " + (new String(cabecalho)));
		out.write(cabecalho);
		CSIDebug.println("MicConsultaERPArno :: enviaMensagemConfirmacaoConsulta() :: mensagem enviada = " + mensagem.toString());
		out.write(mensagem.toString().getBytes());
	}

	private void recebeRetornoConfirmacaoConsulta(DadosPagamentoCrediario dadosPagamento, InputStream in) throws IOException
	{
		// le a resposta com 2054 posicoes
		byte[] msg = new byte[2054];
		in.read(msg);
		String mensagem = new String(msg);

		CSIDebug.println("MicConsultaERPArno :: recebeRetornoConfirmacaoConsulta() :: mensagem recebida = " + mensagem);
		CSIDebug.println("MicConsultaERPArno :: recebeRetornoConfirmacaoConsulta() :: tamanho da mensagem recebida = " + mensagem.length());
	}
}
