/*
 * Queries an external authorizer over TCP for the credit-letter data held by GerenciadorCMOS and
 * writes the reply back into it. processa runs the whole sequence. It reads
 * InformacoesCartaCredito from the CMOS manager, opens a ConectorTCPIP and sends a header plus a
 * 38-character fixed-width body through enviaMensagemAutorizacaoALTSA. It then reads a
 * length-prefixed reply through recebeAutorizacaoALTSA, which also fills the fields
 * motivoImpedimento, acaoPDV, resultadoRequisicao and mensagemRecuperada that processa reads
 * afterwards. processa slices the reply body into the info object, the CMOS temporary value and
 * the event parameter, and its finally block closes the connection and acts on acaoPDV. The caller
 * gets 0, 1 or 2, and errors are reported through trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.cmos.pos.InformacoesCartaCredito;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.apiTef.excecoes.ExcecaoAutorizadoraOffLine;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MicConsultaCartaCreditoAutorizador extends MicConsultaAutorizadorExterno
{
    /**
     * Message type code passed to montaCabecalhoALTSA when the request header is built.
     */
    private static final String MENSAGEM_CONSULTA_CARTA_CREDITO = "41";

    /**
     * Returns 1 when the CMOS manager has the wrong type or the connection cannot be opened, and 2
     * for display, CMOS, stream or closing errors and for the authorizer's refusal codes. It
     * returns 0 when there is nothing to query, on success, and for the other caught failures,
     * unless the finally block returns 2.
     */
    @Override
    public int processa(final Componente componente, final EventoTransicaoEstado evento, final ParametroMacroOperacao macroOperacao)
	{

		final ControladorPerifericos control = componente.getPerifericos();
		
		final GerenciadorCMOS cmos;
		try
		{
			// getCmos is only known by the controller's return type, so a manager of another class
			// is reported as ERRO18 and processing stops with 1.
			cmos = (GerenciadorCMOS) control.getCmos();
		}
		catch (final ClassCastException e)
		{
			final TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                new ExcecaoObjetoInvalido(),
                componente.getEstadoMacroOperacao(),
                new String[] { getClass().getName() },
                getNumeroTransacao(componente),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;
		}
		InformacoesCartaCredito infoCCred;
		try
		{
			// Clears the operator display and shows PDV83 before any network work; a display
			// failure aborts with ERRO9 before the CMOS is read.
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
			infoCCred = null;
		}
		catch (final ExcecaoNaoLocal ex)
		{
		    final TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
                ex,
                componente.getEstadoMacroOperacao(),
                new String[] { getClass().getName() },
                getNumeroTransacao(componente),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
			return 2;
		}
		try
		{
			// This object supplies the query keys and later receives the reply fields; a CMOS read
			// failure is reported as ERRO3.
			infoCCred = cmos.getInformacoesCartaCredito();
		}
		catch (final ExcecaoNaoLocal ex)
		{
		    final TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                ex,
                componente.getEstadoMacroOperacao(),
                new String[] { getClass().getName() },
                getNumeroTransacao(componente),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
			return 2;
		}

		// With no credit-letter data in the CMOS there is nothing to send, so the method logs and
		// falls through to return 0.
		if (infoCCred != null)
		{
		    InputStream entrada = null;
            OutputStream saida = null;
            ConectorTCPIP conexao = null;
            int time_out_consulta = 5000;
           
            conexao = inicializaConexao(componente);
			try
			{
			    CSIDebug.println("MicConsultaCartaCreditoAutorizador :: processa :: Iniciando conexão");
				conexao.abreConexao(time_out_consulta);
				CSIDebug.println("MicConsultaCartaCreditoAutorizador :: processa :: Conexão iniciada");
			}
			catch (final ExcecaoLocal e)
			{
				try
				{
					// The connection failed to open, so the operator sees TEF11 and must
					// acknowledge it. This returns before the try whose finally closes the
					// connection, so no closing or acaoPDV handling happens on this path.
					control.esperaVolta(MensagensPDV.getDescricao("TEF11"), "", "");
					return 1;
				}
				catch (final ExcecaoNaoLocal ex)
				{
				    final TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
	                    ex,
	                    componente.getEstadoMacroOperacao(),
	                    new String[] { getClass().getName() },
	                    getNumeroTransacao(componente),
	                    componente.getConfiguracao().getNumeroComponente(),
	                    componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
					return 1;
				}
			}
			try
			{
				entrada = conexao.getFluxoEntrada();
				saida = conexao.getFluxoSaida();
			}
			catch (final ExcecaoConexaoNaoEstabelecida e)
			{
				try
				{
					// Closes quietly, ignoring any error, before reporting ERRO28, because the
					// later finally block does not cover this path.
					conexao.fechaConexao();
				}
				catch (final Throwable ex)
				{
				}
				final TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Off line",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() },
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
				return 2;
			}

			// Assigned only in the finally block, when closing reports that the connection was not
			// established.
			TransacaoErroComunicacao transacaoErroUm = null;
			try
			{
				// Sending must come first. The receive call parses the reply and sets acaoPDV and
				// motivoImpedimento, which the handlers and the finally block below depend on.
				enviaMensagemAutorizacaoALTSA(componente, saida, cmos);
				String mensagem = recebeAutorizacaoALTSA(componente, entrada, saida);

				// Only the first 80 characters, the header, are checked here; the body is sliced
				// below without further checks.
				validaConsistenciaRespostaAutorizador(mensagem.substring(0, 80));

				// campos do corpo, após o cabeçalho de 80 posições
				mensagem = mensagem.substring(80);
				// Offsets are relative to the body after the header, so each equals the absolute
				// offset in recebeAutorizacaoALTSA minus 80; for example 21..46 here is 101..126
				// there.
				final String nomeCliente = mensagem.substring(21, 46);
				final String idCartaCredito = mensagem.substring(69, 88);
				final String mensagemAlienacao = mensagem.substring(108, 188);
				final String codigoProdutoFin = mensagem.substring(0, 6);
				// Ten digits with an implied decimal point; for example 0000150075 becomes
				// 00001500.75, that is 1500.75.
				final String valorCredito = mensagem.substring(98, 108);

				CSIDebug.println("MicConsultaCartaCreditoAutorizador::recebeAutorizacaoALTSA:: mensagem recebida = " + mensagem);

				// valor com duas casas decimais
				final CSIBigDecimal valor = new CSIBigDecimal(valorCredito.substring(0, 8) + "." + valorCredito.substring(8, 10));
				// The value is stored twice, as the CMOS temporary value and inside the info
				// object below.
				cmos.setValorTemporario(valor);

				infoCCred.setNomeCliente(nomeCliente);
				infoCCred.setMensagemAlienacao(mensagemAlienacao);
				infoCCred.setIdCartaCredito(idCartaCredito);
				infoCCred.setValor(valor);
				infoCCred.setMensagemRetorno(mensagem);
				infoCCred.setCodigoProdutoFinanceiro(codigoProdutoFin);
				// Same rule the request used: 1 for a CPF, 2 for any other document type.
				if (infoCCred.getCPFCNPJCartaCredito() instanceof CPF)
				{
					infoCCred.setCodigoDocumento("1");
				}
				else
				{
					infoCCred.setCodigoDocumento("2");
				}
				infoCCred.imprimeAtributo();
				// The object is written back only after every setter has run, so the CMOS gets all
				// reply fields together.
				cmos.setInformacoesCartaCredito(infoCCred);
				
				CSIDebug.println("MicConsultaCartaCreditoAutorizador::recebeAutorizacaoALTSA:: mensagem recebida = " + valor.toString());
				evento.setParam(valor.toString());
				// The finally block still runs after this return and can replace the 0 with 2
				// depending on acaoPDV or on a closing error.
				return 0;

			}
			catch (final ExcecaoAutorizadoraOffLine aeo)
			{
			}
			catch (final ExcecaoDadoInvalido e)
			{
				// Returns 2 whether or not the display calls succeed; the operator sees PDV1052
				// after both displays are cleared.
				try
				{
					control.limpaDisplay("Ambos");
					control.esperaVolta(MensagensPDV.getDescricao("PDV1052"), "", "");
					return 2;
				}
				catch (final ExcecaoNaoLocal ef)
				{
				}
				return 2;
			}
			catch (final ExcecaoParametroInvalido e)
			{
				// Shows the configured ping-response text, closes the connection and stops with 2.
				if (e.getCodigo().equalsIgnoreCase(MensagensPDV.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA")))
				{
					try
					{
						control.esperaVolta(MensagensPDV.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA"), "", "");
					}
					catch (final ExcecaoNaoLocal enl)
					{
					}
					try
					{
						CSIDebug.println("MicConsultaCartaCreditoAutorizador :: Fechando conexao (1)");
						conexao.fechaConexao();
					}
					catch (final Throwable ex)
					{
					}
					return 2;
				}
				// motivoImpedimento was parsed from position 268 onward of the reply before
				// validation ran, so the operator sees the authorizer's own reason text.
				if (e.getCodigo().equalsIgnoreCase("ERRO_CLIENTE_IMPEDIDO"))
				{
					try
					{
						control.esperaVolta(motivoImpedimento, "", "");
					}
					catch (final ExcecaoNaoLocal enl)
					{
					}
					try
					{
						CSIDebug.println("MicConsultaCartaCreditoAutorizador :: Fechando conexao (2)");
						conexao.fechaConexao();
					}
					catch (final Throwable ex)
					{
					}
					return 2;
				}
				// Matches the messages recebeAutorizacaoALTSA gives when the reply is too short
				// for its fixed offsets.
				if ((e.getMessage().equalsIgnoreCase("ArrayIndexOutOfBoundsException"))
                    || (e.getMessage().equalsIgnoreCase("StringIndexOutOfBoundsException")))
				{
					try
					{
						control.esperaVolta(MensagensPDV.getDescricao("PDV801"), "", "");
					}
					catch (final Exception e1)
					{
					}
					try
					{
						CSIDebug.println("MicConsultaCartaCreditoAutorizador :: Fechando conexao (3)");
						conexao.fechaConexao();
					}
					catch (final Throwable ex)
					{
					}
					return 2;
				}
				// Other parameter codes end with 0, subject to the finally block.
				return 0;
			}
			catch (final Exception e)
			{
				// Any other exception is logged and the connection closed, ending with 0.
				CSIDebug.println(e);
				try
				{
					conexao.fechaConexao();
				}
				catch (final Throwable ex)
				{
				}
				return 0;
			}
			finally
			{
				try
				{
					// Runs on every exit from the try above, including its returns. A return from
					// this block replaces the value chosen there. The estabelecida check skips
					// closing when a catch branch has already closed the connection.
					if (conexao.estabelecida())
					{
						conexao.fechaConexao();
					}
				}
				catch (final ExcecaoConexaoNaoEstabelecida e)
				{
				    transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação", e,
                        componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName() },
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
					return 2;
				}
				// acaoPDV comes from the reply header through recuperaAcaoPDV. With 1, the
				// parametrized-functions step runs and any non-zero result forces 2. With 2, the
				// result is always 2. With any other value, or null, the earlier return value
				// stands.
				CSIDebug.println("MicConsultaCartaCreditoAutorizador :: ACAO PDV - " + acaoPDV);
				if ((acaoPDV != null) && (acaoPDV.equalsIgnoreCase("1")))
				{
					final int resposta = new MicAutorizacaoFuncoesParametrizadas().processa(componente, evento, macroOperacao);
					if (resposta != 0)
					{
						return 2;
					}
				}
				else if ((acaoPDV != null) && (acaoPDV.equalsIgnoreCase("2")))
				{
					return 2;
				}
			}
		}
		else
		{
			// Reached only when the CMOS holds no credit-letter info; the method then returns 0.
			CSIDebug.println("MicConsultaCartaCreditoAutorizador :: processa :: Não há dados a consultar");
		}
		return 0;
	}

    /**
     * Envia consulta para obter dados do autorizador
     */
    private void enviaMensagemAutorizacaoALTSA(final Componente componente, final OutputStream saida, final GerenciadorCMOS cmos)
        throws IOException, ExcecaoNaoLocal
    {
        /**
         * MENSAGEM DE ENVIO PARA CONSULTA: codigo da administradora (7, zeros a esquerda), tipo de documento (1: 1 CPF, 2 CNPJ),
         * numero do documento (20), grupo da carta de credito (5, zeros a esquerda), cota da carta de credito (5, zeros a esquerda)
         */
        final InformacoesCartaCredito infoCCred = cmos.getInformacoesCartaCredito();
        final String codigoAdministradora = StringUtil.completaString(infoCCred.getCodigoADMCartaCredito(), 7, '0', true);
        // The CPF or CNPJ text is padded with spaces to a width of 20.
        final String numeroDocumento = StringUtil.completaString(infoCCred.getCPFCNPJCartaCredito().toString(), 20, ' ', false);
        final String numeroGrupo = StringUtil.completaString(infoCCred.getNumeroGrupoCartaCredito(), 5, '0', true);
        final String numeroCota = StringUtil.completaString(infoCCred.getNumeroCotaCartaCredito(), 5, '0', true);
     
        char codigoDocumento;
        // The document type is taken from the runtime class of the document object, not from its
        // text.
        if (infoCCred.getCPFCNPJCartaCredito() instanceof CPF)
        {
            codigoDocumento = '1';
        }
        else
        {
            codigoDocumento = '2';// cnpj
        }

        CSIDebug.println("MicConsultaCartaCreditoAutorizador :: enviaMensagemAutorizacaoALTSA :: codigoAdministradora = "
            + codigoAdministradora);
        CSIDebug.println("MicConsultaCartaCreditoAutorizador :: enviaMensagemAutorizacaoALTSA :: codigoDocumento      = "
            + codigoDocumento);
        CSIDebug.println("MicConsultaCartaCreditoAutorizador :: enviaMensagemAutorizacaoALTSA :: numeroDocumento      = "
            + numeroDocumento);
        CSIDebug.println("MicConsultaCartaCreditoAutorizador :: enviaMensagemAutorizacaoALTSA :: numeroGrupo          = "
            + numeroGrupo);
        CSIDebug.println("MicConsultaCartaCreditoAutorizador :: enviaMensagemAutorizacaoALTSA :: numeroCota           = "
            + numeroCota);

        // The header and body are collected first so that the stream gets a single write.
        final ByteArrayOutputStream x = new ByteArrayOutputStream();

        adicionaSequencialPDV();
        // 118 equals 80 plus the 38-character body built below (7 + 1 + 20 + 5 + 5).
        x.write(montaCabecalhoALTSA(componente, MENSAGEM_CONSULTA_CARTA_CREDITO, 118));
        final String mensagem = codigoAdministradora + codigoDocumento + numeroDocumento + numeroGrupo + numeroCota;

        // getBytes uses the platform default charset, so a non-ASCII character can take more than
        // one byte and make the body longer than 38 bytes.
        x.write(mensagem.getBytes());
        CSIDebug.println("MicConsultaCartaCreditoAutorizador :: enviaMensagemAutorizacaoALTSA :: x.toByteArray()      = "
            + new String(x.toByteArray()));
        saida.write(x.toByteArray());
    }

    /**
     * Recebe resposta de consulta do Autorizador
     */
    private String recebeAutorizacaoALTSA(final Componente componente, final InputStream entrada, final OutputStream saida)
        throws ExcecaoParametroInvalido, Exception
    {
        // Reads into a buffer of 2054 bytes with one read call. The first two bytes give the
        // length and the message starts at index 2.
        final byte[] msg2 = new byte[2048 + 6];
        try
        {
            entrada.read(msg2);
        }
        catch (final IOException e)
        {
            throw new Exception("Erro na manipulação de input stream", e);
        }
        // The length is little-endian: low byte first, then high byte. For example, bytes 0x2C and
        // 0x01 give 1 * 256 + 44 = 300.
        final int tamanho = ((byteToUnsignedInt(msg2[1]) * 256) + byteToUnsignedInt(msg2[0]));
        CSIDebug.println("MicEnviaAutorizacaoCartaoPresente::recebeAutorizacaoALTSA::tamanho da resposta = " + tamanho);
        final byte[] msg = new byte[tamanho];
        try
        {
            // If the length exceeds the 2052 bytes after the prefix, copying stops with a logged
            // exception. The rest of msg stays zero bytes.
            for (int i = 0; i < tamanho; i++)
            {
                msg[i] = msg2[i + 2];
            }
        }
        catch (final Exception e)
        {
            CSIDebug.println(e);
        }
        // Decoded with the platform default charset; the substring offsets below count characters.
        final String mensagem = new String(msg);
        CSIDebug.println("MicConsultaCartaCreditoAutorizador :: recebeAutorizacaoALTSA :: mensagem = " + mensagem);

        try
        {
            // Absolute offsets in the reply. A reply shorter than 268 characters throws
            // StringIndexOutOfBoundsException, which is rethrown below under that name.
            final String cabecalho = mensagem.substring(0, 80);
            final String codigoProdutoFin = mensagem.substring(80, 86);
            final String descricoProdutoFin = mensagem.substring(86, 101);
            final String nomeCliente = mensagem.substring(101, 126);
            final String codigoDocumento = mensagem.substring(126, 127);
            final String numeroDocumento = mensagem.substring(127, 147);
            final String quantidadeCartas = mensagem.substring(147, 149);
            final String idCartaCredito = mensagem.substring(149, 168);
            final String numeroGrupo = mensagem.substring(168, 173);
            final String numeroCota = mensagem.substring(173, 178);
            final String valorCredito = mensagem.substring(178, 188);
            final String mensagemAlienacao = mensagem.substring(188, 268);
            // Everything after position 268, with surrounding spaces removed; the length varies.
            motivoImpedimento = mensagem.substring(268, mensagem.length()).trim();

            // These fields are set before validation so that if validaRespostaAutorizadorExterno
            // throws, processa can still use motivoImpedimento and acaoPDV.
            acaoPDV = recuperaAcaoPDV(cabecalho);
            // Two characters at header positions 54 and 55.
            resultadoRequisicao = cabecalho.substring(54, 56);
            mensagemRecuperada = mensagem.substring(80);

            CSIDebug.println("MicConsultaCartaCreditoAutorizador :: recebeAutorizacaoALTSA :: cabecalho           = " + cabecalho);
            CSIDebug.println("MicConsultaCartaCreditoAutorizador :: recebeAutorizacaoALTSA :: codigoProdutoFin    = "
                + codigoProdutoFin);
            CSIDebug.println("MicConsultaCartaCreditoAutorizador :: recebeAutorizacaoALTSA :: descricoProdutoFin  = "
                + descricoProdutoFin);
            CSIDebug.println("MicConsultaCartaCreditoAutorizador :: recebeAutorizacaoALTSA :: nomeCliente         = " + nomeCliente);
            CSIDebug.println("MicConsultaCartaCreditoAutorizador :: recebeAutorizacaoALTSA :: codigoDocumento     = "
                + codigoDocumento);
            CSIDebug.println("MicConsultaCartaCreditoAutorizador :: recebeAutorizacaoALTSA :: numeroDocumento     = "
                + numeroDocumento);
            CSIDebug.println("MicConsultaCartaCreditoAutorizador :: recebeAutorizacaoALTSA :: quantidadeCartas    = "
                + quantidadeCartas);
            CSIDebug.println("MicConsultaCartaCreditoAutorizador :: recebeAutorizacaoALTSA :: idCartaCredito      = " + idCartaCredito);
            CSIDebug.println("MicConsultaCartaCreditoAutorizador :: recebeAutorizacaoALTSA :: numeroGrupo         = " + numeroGrupo);
            CSIDebug.println("MicConsultaCartaCreditoAutorizador :: recebeAutorizacaoALTSA :: numeroCota          = " + numeroCota);
            CSIDebug.println("MicConsultaCartaCreditoAutorizador :: recebeAutorizacaoALTSA :: valorCredito        = "
                + valorCredito);
            CSIDebug.println("MicConsultaCartaCreditoAutorizador :: recebeAutorizacaoALTSA :: mensagemAlienacao   = "
                + mensagemAlienacao);
            CSIDebug.println("MicConsultaCartaCreditoAutorizador :: recebeAutorizacaoALTSA :: motivoImpedimento   = "
                + motivoImpedimento);
            CSIDebug.println("MicConsultaCartaCreditoAutorizador :: recebeAutorizacaoALTSA :: resultadoRequisicao = "
                + resultadoRequisicao);
            CSIDebug.println("MicConsultaCartaCreditoAutorizador :: recebeAutorizacaoALTSA :: mensagemRecuperada  = "
                + mensagemRecuperada);

            validaRespostaAutorizadorExterno(componente, entrada, saida, cabecalho);
            setCamposAutorizacaoCMOS(cabecalho, (GerenciadorCMOS) componente.getPerifericos().getCmos());
            return mensagem;
        }
        catch (final ArrayIndexOutOfBoundsException e)
        {
            // The exception text carries the original exception's class name, and processa matches
            // on that text.
            throw new ExcecaoParametroInvalido("ArrayIndexOutOfBoundsException");
        }
        catch (final StringIndexOutOfBoundsException e)
        {
            throw new ExcecaoParametroInvalido("StringIndexOutOfBoundsException");
        }
    }
    
    // Para testes
    @SuppressWarnings("unused")
	private void dadosTeste(InformacoesCartaCredito info)
	{
	    // Fills an info object with fixed values. The id has 19 characters, the width of the
	    // idCartaCredito field (149..168) in the reply.
	    info.setNomeCliente("Nome Fixo");
	    info.setMensagemAlienacao("Mensagem fixa");
	    info.setValor(CSIBigDecimal.CEM);
	    info.setIdCartaCredito("0000000000000000001");
	}/* Fim do método dadosTeste */
	
}
