package com.fensaro.devices.ibm.kr4;
import java.math.BigDecimal;

import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class ImpressoraFiscalIBMKR4 extends ImpressoraFiscal
{
	// Protocolo
	private ProtocoloIBMKR4 protocolo;
	// Estruturas auxiliares
	private CacheIBMKR4 cacheImp; // Cache de informacoes da impressora
	private CSIBigDecimal[] tabelaAliquotas = new CSIBigDecimal[16]; // Tabela de aliquotas da maquina
	private String[] tabelaANFs = new String[50]; // Tabela de ANFs
	private String[] tabelaPagamentos = new String[50]; // Tabela de pagamentos
	private String[] tabelaGerenciais = new String[30]; // ANF's gerenciais

	private long flagEstado;
	// Flag que indica se a tabela foi obtida da impressora
	private boolean tabelaAliquotasAtualizada = false; // Tabela de aliquotas da maquina
	private boolean tabelaANFPgtoAtualizada = false; // Tabela de ANFs e pagamentos da maquina

	/**<p>
	<*****************************************************************>
	< 																													 >
	< 													 METODOS DE VENDA														 >
	< 																													 >
	<*****************************************************************>
	</p>**/

	/**<p>
	Implementa o comando "Inicia Cupom de Venda"
	</p>**/

	public void iniciaCupomVenda(String identificacaoCliente, String nomeCliente,
		String endereco) throws ExcecaoErroImpressora
	{
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);

		// Verificacao de data de movimento "0" (caso em que a impressora
		// passou o dia 99/99/99) e nesse caso efetua a expiracao da data
		// corrente.

		try
		{
			cacheImp.obterDataMovimento(resposta);
			if ((resposta[0] == 0) && (resposta[1] == 0) && (resposta[2] == 0))
				cacheImp.expirarDataMovimento();
		}
		catch (Exception e)
		{
		};

		// Ajusta os campos de identificacao do cliente aos tamanhos do comando

		identificacaoCliente = Formatador.justificarTexto(identificacaoCliente, 29, true, ' ');
		nomeCliente = Formatador.justificarTexto(nomeCliente, 30, true, ' ');
		endereco = Formatador.justificarTexto(endereco, 80, true, ' ');

		// Regras de verificacao de posicao de comando
		// Posicao 1: Inicio de Cupom de Venda
		// Posicao 0: Em outro ponto do cupom

		int posicao = 0;

		if (flagReenvioComando)
		{
			long estado = getEstadoFiscal();

			// Se ocorreu reset no momento em que a impressora estava pagando,
			// pode-se reenviar

			if ((estado & 2L) == 2L)
				posicao = 0;
			else
				posicao = 1;
		}
		else
			setIndicadorPosCmd(0);

		// Para obter as aliquotas na primeira execucao, obtem-se e armazena-se
		// elas na tabela interna (VIC_ALIQ)

		if (tabelaAliquotasAtualizada == false)
			inicializaTabelaAliquotas();

		if (posicao == 0)
		{
			byte[] comando;
			if (identificacaoCliente.length() == 0)
			{
				comando = StringUtil.asciiToByteArray("");
			}
			else
			{
				String comandoStr;
				comandoStr = StringUtil.sprintf("",
					new Object[] {identificacaoCliente, nomeCliente, endereco});

				comando = StringUtil.asciiToByteArray(comandoStr);
			}

			boolean incCupom = false;
			try
			{
				envia(comando, 0, 10000);
				incCupom = true;
			}
			catch (ExcecaoErroImpressora e)
			{
				incCupom = e.getComandoAceito();
				ajustaPosicaoComando(e, 1);
			}
			finally
			{
				if (incCupom == true)
				{
					int nCup = cmos.getNumeroUltimoCupom();
					try
					{
						cmos.beginTransaction();
						cmos.setNumeroUltimoCupom(nCup + 1);
						cmos.commitTransaction();
					}
					catch (Exception e1)
					{
						try
						{
							cmos.rollbackTransaction();
						}
						catch (Throwable t1)
						{
						};
					}
				}
			}
			posicao = 1;
			setIndicadorPosCmd(1);
		}

		// Processa o estado de posicao = SUBTOTAL

		if (posicao == 1)
		{

			try
			{
				// Atualiza as variaveis de estado da impressora de acordo
				cmos.beginTransaction();
				cmos.setTotalDescontos(CSIBigDecimal.getZero());
				cmos.setTotalDescontosSubtotal(CSIBigDecimal.getZero());
				cmos.setTotalCancelamentos(CSIBigDecimal.getZero());
				cmos.setTotalTributacao(CSIBigDecimal.getZero());
				cmos.setContadorItensVenda(0);
				cmos.setValorAReceber(CSIBigDecimal.getZero());
				cmos.setIndicadorPosicaoComando(0);
				cmos.setTotalVenda(CSIBigDecimal.getZero());
				cmos.setQuantLinhasComentario(0);
				flagEstado &= ~0x10L;
				cmos.setEstadoImpressora(flagEstado);
				cmos.commitTransaction();
			}
			catch (ExcecaoNaoLocal e)
			{
				try
				{
					cmos.rollbackTransaction();
				}
				catch (ExcecaoNaoLocal ee)
				{
				};
				ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
				ee.setComandoAceito(false);
				ee.setPodeReenviar(false);
				throw ee;
			}

		}

	} // Fim do metodo

	/**<p>
	Implementa o comando "Inicia Cupom de Venda"
	</p>**/

	public void iniciaCupomVenda(String identificacaoCliente, String nomeCliente)
		throws ExcecaoErroImpressora
	{

		// Indica que a impressora aceitou o comando, para verificar possivel
		// reenvio desse comando de abertura de cupom

		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);

		// Verificacao de data de movimento "0" (caso em que a impressora
		// passou o dia 99/99/99) e nesse caso efetua a expiracao da data
		// corrente.

		try
		{
			cacheImp.obterDataMovimento(resposta);
			if ((resposta[0] == 0) && (resposta[1] == 0) && (resposta[2] == 0))
				cacheImp.expirarDataMovimento();
		}
		catch (Exception e)
		{
		};

		// Regras de verificacao de posicao de comando
		// Posicao 1: Inicio de Cupom de Venda
		// Posicao 0: Em outro ponto do cupom

		int posicao = 0;
		if (flagReenvioComando)
		{
			long estado = getEstadoFiscal();

			// Se ocorreu reset no momento em que a impressora estava pagando,
			// pode-se reenviar

			if ((estado & 2L) == 2L)
				posicao = 0;
			else
				posicao = 1;
		}
		else
			setIndicadorPosCmd(0);

		// Para obter as aliquotas na primeira execucao, obtem-se e armazena-se
		// elas na tabela interna (VIC_ALIQ)

		if (tabelaAliquotasAtualizada == false)
			inicializaTabelaAliquotas();

		// Se posicao corrente no cupom for outro ponto, envia o comando para
		// iniciar o cupom de venda

		if (posicao == 0)
		{
			byte[] comando;
			if (identificacaoCliente.length() == 0)
			{
				comando = StringUtil.asciiToByteArray("");
			}
			else
			{
				String comandoStr;
				comandoStr = StringUtil.sprintf("",
					new Object[] {identificacaoCliente, nomeCliente});

				comando = StringUtil.asciiToByteArray(comandoStr);
			}

			boolean incCupom = false;
			try
			{
				envia(comando, 0, 10000);
				incCupom = true;
			}
			catch (ExcecaoErroImpressora e)
			{
				incCupom = e.getComandoAceito();
				ajustaPosicaoComando(e, 1);
			}
			finally
			{
				if (incCupom == true)
				{
					int nCup = cmos.getNumeroUltimoCupom();
					try
					{
						cmos.beginTransaction();
						cmos.setNumeroUltimoCupom(nCup + 1);
						cmos.commitTransaction();
					}
					catch (Exception e1)
					{
						try
						{
							cmos.rollbackTransaction();
						}
						catch (Throwable t1)
						{
						};
					}
				}
			}
			posicao = 1;
			setIndicadorPosCmd(1);
		}

		// Processa o estado de posicao = SUBTOTAL

		if (posicao == 1)
		{

			try
			{
				// Atualiza as variaveis de estado da impressora de acordo
				cmos.beginTransaction();
				cmos.setTotalDescontos(CSIBigDecimal.getZero());
				cmos.setTotalDescontosSubtotal(CSIBigDecimal.getZero());
				cmos.setTotalCancelamentos(CSIBigDecimal.getZero());
				cmos.setTotalTributacao(CSIBigDecimal.getZero());
				cmos.setContadorItensVenda(0);
				cmos.setValorAReceber(CSIBigDecimal.getZero());
				cmos.setIndicadorPosicaoComando(0);
				cmos.setTotalVenda(CSIBigDecimal.getZero());
				cmos.setQuantLinhasComentario(0);
				flagEstado &= ~0x10L;
				cmos.setEstadoImpressora(flagEstado);
				cmos.commitTransaction();
			}
			catch (ExcecaoNaoLocal e)
			{
				try
				{
					cmos.rollbackTransaction();
				}
				catch (ExcecaoNaoLocal ee)
				{
				};
				ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
				ee.setComandoAceito(false);
				ee.setPodeReenviar(false);
				throw ee;
			}

		}

	} // Fim

	/**<p>
	Implementa o comando "Inicia Cupom de Venda IE"
	</p>**/

	public void iniciaCupomVenda(String identificacaoCliente)
		throws ExcecaoErroImpressora
	{
		// Indica que a impressora aceitou o comando, para verificar possivel
		// reenvio desse comando de abertura de cupom

		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);

		try
		{
			cacheImp.obterDataMovimento(resposta);
			if ((resposta[0] == 0) && (resposta[1] == 0) && (resposta[2] == 0))
				cacheImp.expirarDataMovimento();
		}
		catch (Exception e)
		{
		};

		// Regras de verificacao de posicao de comando
		// Posicao 1: Inicio de Cupom de Venda
		// Posicao 0: Em outro ponto do cupom

		int posicao = 0;
		if (flagReenvioComando)
		{
			long estado = getEstadoFiscal();

			// Se ocorreu reset no momento em que a impressora estava pagando,
			// pode-se reenviar

			if ((estado & 2L) == 2L)
				posicao = 0;
			else
				posicao = 1;
		}
		else
			setIndicadorPosCmd(0);

		// Para obter as aliquotas na primeira execucao, obtem-se e armazena-se
		// elas na tabela interna (VIC_ALIQ)

		if (tabelaAliquotasAtualizada == false)
			inicializaTabelaAliquotas();

		// Se posicao corrente no cupom for outro ponto, envia o comando para
		// iniciar o cupom de venda

		if (posicao == 0)
		{
			byte[] comando;
			if (identificacaoCliente.length() == 0)
			{
				comando = StringUtil.asciiToByteArray("");
			}
			else
			{
				String comandoStr;
				comandoStr = StringUtil.sprintf("",
					new Object[] {identificacaoCliente});

				comando = StringUtil.asciiToByteArray(comandoStr);
			}

			boolean incCupom = false;
			try
			{
				// Ajustar timeout (obter Aliquotas consumindo tempo ?)
				envia(comando, 0, 10000);
				incCupom = true;
			}
			catch (ExcecaoErroImpressora e)
			{
				incCupom = e.getComandoAceito();
				ajustaPosicaoComando(e, 1);
			}
			finally
			{
				if (incCupom == true)
				{
					int nCup = cmos.getNumeroUltimoCupom();
					try
					{
						cmos.beginTransaction();
						cmos.setNumeroUltimoCupom(nCup + 1);
						cmos.commitTransaction();
					}
					catch (Exception e1)
					{
						try
						{
							cmos.rollbackTransaction();
						}
						catch (Throwable t1)
						{
						};
					}
				}
			}
			posicao = 1;
			setIndicadorPosCmd(1);
		}

		// Processa o estado de posicao = SUBTOTAL

		if (posicao == 1)
		{

			try
			{
				// Atualiza as variaveis de estado da impressora de acordo
				cmos.beginTransaction();
				cmos.setTotalDescontos(CSIBigDecimal.getZero());
				cmos.setTotalDescontosSubtotal(CSIBigDecimal.getZero());
				cmos.setTotalCancelamentos(CSIBigDecimal.getZero());
				cmos.setTotalTributacao(CSIBigDecimal.getZero());
				cmos.setContadorItensVenda(0);
				cmos.setValorAReceber(CSIBigDecimal.getZero());
				cmos.setIndicadorPosicaoComando(0);
				cmos.setTotalVenda(CSIBigDecimal.getZero());
				cmos.setQuantLinhasComentario(0);
				flagEstado &= ~0x10L;
				cmos.setEstadoImpressora(flagEstado);
				cmos.commitTransaction();
			}
			catch (ExcecaoNaoLocal e)
			{
				try
				{
					cmos.rollbackTransaction();
				}
				catch (ExcecaoNaoLocal ee)
				{
				};
				ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
				ee.setComandoAceito(false);
				ee.setPodeReenviar(false);
				throw ee;
			}

		}

	} // Fim

	/**<p>
	Implementa o comando "Cupom de Venda"

	Nesta versao esta definido que existe uma unica forma de pagamento. Toda
	a venda e liquidada atraves do valor e da forma de pagamento recebida como
	parametro.
	</p>**/

	public void iniciaCV(String codFormaPagamento, CSIBigDecimal valor)
		throws ExcecaoErroImpressora
	{
		byte[] comando;

		// Indica que a impressora aceitou o comando, para verificar possivel
		// reenvio desse comando de abertura de cupom

		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);

		// Regras de verificacao de posicao de comando
		// Posicao 0: envia o comando de pagamento
		// Posicao 1: pagamento ja enviado, apenas atualiza o estado

		int posicao = 0;

		// Se o flag de reenvio estiver marcado, obtem a posicao do cupom

		if (flagReenvioComando)
		{
			posicao = cmos.getIndicadorPosicaoComando();
			if ((flagEstado & 4L) != 0)
				posicao = 1;
		}
		else
			setIndicadorPosCmd(0);

		CSIDebug.println("Cod forma pagamento = " + codFormaPagamento);

		// Se posicao corrente no cupom for outro ponto, envia o comando para
		// encerrar o cupom de venda

		if (posicao == 0)
		{

			// Para obter a tabela de pagamentos so na primeira vez que
			// um pagamento for efetuado.

			if (tabelaANFPgtoAtualizada == false)
				inicializaTabelaANFsPagamentos();

			// Obtem o id da forma de pagamento

			int formaPagamento;
			try
			{
				formaPagamento = Integer.parseInt(codFormaPagamento);
			}
			catch (Exception e)
			{
				CSIDebug.println(e);
				throw new ExcecaoErroFiscal("PER800");
			}
			String desc_pgto = tabelaPagamentos[formaPagamento - 1];

			CSIDebug.println("Descricao pagamento = " + desc_pgto);

			// Obtem o numero do ultimo cupom fiscal.

			int coo = getLeituraNumeroCupom();

			// Formata parametros

			String valorStr = Formatador.justificarTexto((valor.movePointRight(2)
				.setScale(0, BigDecimal.ROUND_HALF_UP)).longValue() + "",
				14, false, '0');

			// Formata string de pagamento

			String comandoStr = StringUtil.sprintf("",
				new Object[] {desc_pgto, valorStr, new Integer(coo)});

			// Envia comando de pagamento

			comando = StringUtil.asciiToByteArray(comandoStr);

			boolean incCupom = false;
			try
			{
				envia(comando, 0, 60000);
				incCupom = true;
			}
			catch (ExcecaoErroImpressora impressora)
			{
				ExcecaoErroImpressora e = impressora;

				incCupom = e.getComandoAceito();

				if (e instanceof ExcecaoErroFiscal)
				{

					// O erro fiscal 28 deixa o cupom sem a finalizacao correta;
					// nesse caso envia o comando de avanco e corte para fecha-lo.

					int cod = ((ExcecaoErroFiscal)e).getCodigoErroFiscal();

					if (cod == 28)
					{

						comando = StringUtil.asciiToByteArray("");
						try
						{
							envia(comando, 0, 60000);
							e = null; // Para resetar a flag de ajuste de posicao no cupom
						}
						catch (ExcecaoErroImpressora ee)
						{
							// E possivel que nesse momento ja tenha acontecido erro
						}
					}
				}

				if (e != null)
				{
					ajustaPosicaoComando(e, 1);
				}

			}
			finally
			{
				if (incCupom == true)
				{
					int nCup = cmos.getNumeroUltimoCupom();
					try
					{
						cmos.beginTransaction();
						cmos.setNumeroUltimoCupom(nCup + 1);
						cmos.commitTransaction();
					}
					catch (Exception e1)
					{
						try
						{
							cmos.rollbackTransaction();
						}
						catch (Throwable t1)
						{
						};
					}
				}

			}
			posicao = 1;
			setIndicadorPosCmd(1);
		}

		// Processa o estado de posicao = PAGANDO

		if (posicao == 1)
		{

			try
			{
				// Atualiza as variaveis de estado da impressora de acordo

				cmos.beginTransaction();
				flagEstado |= 4L;
				cmos.setEstadoImpressora(flagEstado);
				cmos.setIndicadorPosicaoComando(0);
				cmos.setQuantLinhasComentario(0);
				cmos.commitTransaction();
			}
			catch (ExcecaoNaoLocal e)
			{
				try
				{
					cmos.rollbackTransaction();
				}
				catch (ExcecaoNaoLocal ee)
				{
				};
				ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
				ee.setComandoAceito(true);
				ee.setPodeReenviar(false);
				throw ee;
			}
		}

	} // Fim do metodo

	/**<p>
	Implementa o comando "Inicia Dia"
	</p>**/

	public void iniciaDia() throws ExcecaoErroImpressora
	{
		boolean flagReenvioComando = getFlagReenvio();
		setFlagReenvio(false);

		// Regras de verificacao de posicao de comando
		// Posicao 1: Dia ja iniciado em um envio anterior
		// Posicao 0: Inicia o dia

		int posicao = 0;
		if ((flagReenvioComando) && ((flagEstado & 0x10L) != 0))
			posicao = 1;

		// Assegura que obtenha os parametros das ANF's de pagamentos na proxima
		// execucao desse comando.

		tabelaANFPgtoAtualizada = false;

		if (posicao == 0)
		{
			ExcecaoErroImpressora exLeitura = null;

			// Se o dia ja foi iniciado, lanca o erro PER734 ("DIA JA INICIADO")

			if ((flagEstado & 0x10L) != 0)
				throw new ExcecaoErroFiscal("PER734", 734);

			// Efetua uma leitura X. Se o comando foi aceito com erro, o erro
			// e lancado somente ao final da rotina.

			try
			{
				emiteLeituraX();
			}
			catch (ExcecaoErroImpressora e)
			{
				// Se foi aceita a emissao da leitura X, guarda a excecao
				// para lanca-la ao final

				if (e.getComandoAceito() == false)
					throw e;
				else
					exLeitura = e;

			};

			// Ativa o flag de dia iniciado e grava na base CMOS o contador
			// de cancelamentos do inicio do dia.

			try
			{
				// Reseta o cache do movimento
				cacheImp.expirarDataMovimento();

				cmos.beginTransaction();
				flagEstado |= 0x10L;
				cmos.setEstadoImpressora(flagEstado);

				protocolo.retornoVariaveis(8, 2, resposta);
				cmos.setContadorCancelamentoInicioDia((int)bcdToLong(resposta, 0, 2));

				cmos.commitTransaction();
			}
			catch (ExcecaoNaoLocal e)
			{
				try
				{
					cmos.rollbackTransaction();
				}
				catch (ExcecaoNaoLocal ee)
				{
				};
				ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
				ee.setComandoAceito(true);
				ee.setPodeReenviar(false);
				throw ee;
			}

			// Obtem a tabela de aliquotas, se ainda nao foi obtida

			if (tabelaAliquotasAtualizada == false)
			{
				CSIDebug.println("***Inicializando tabela aliquotas...");
				inicializaTabelaAliquotas();
			}

			Data dtAtual = getLeituraDataAtual();
			String data = StringUtil.sprintf("", new Object[] {
				new Integer(dtAtual.getDia()), new Integer(dtAtual.getMes()),
				new Integer(dtAtual.getAno())});

			try
			{
				// Reseta o cache do movimento
				cacheImp.expirarDataMovimento();

				cmos.beginTransaction();
				cmos.setDataAbertura(data);
				cmos.commitTransaction();
			}
			catch (ExcecaoNaoLocal e)
			{
				try
				{
					cmos.rollbackTransaction();
				}
				catch (ExcecaoNaoLocal ee)
				{
				};
				ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
				ee.setComandoAceito(true);
				ee.setPodeReenviar(false);
				throw ee;
			}

			// Para obter a informacao de ANF's de pagamentos

			inicializaTabelaANFsPagamentos();

			// Se houve problema na leitura X, lanca-o nesse momento

			if (exLeitura != null)
				throw exLeitura;

		}

	} // Fim do metodo

	/**<p>
	Implementa o comando "Inicia Horario de Verao"
	</p>**/

	public void iniciaHorarioVerao() throws ExcecaoErroImpressora
	{
		byte[] comando;

		long estado = getEstadoFiscal();

		// Sem o bit 1 do estado fiscal, nada e enviado

		int posicao = 0;
		if ((estado & 1L) == 0)
			posicao = 1;

		if (posicao == 0)
		{

			// Verifica a informacao acerca do modo horario de verao em vigencia

			protocolo.retornoVariaveis(17, 1, resposta);

			if (!protocolo.bitAceso(resposta[0], 2))
			{

				comando = StringUtil.asciiToByteArray("");
				try
				{
					envia(comando, 0, 60000);
				}
				catch (ExcecaoErroImpressora e)
				{
					if (e.getComandoAceito())
						setHorarioVeraoAtivo(true);
					throw e;
				}
			}
			setHorarioVeraoAtivo(true);
		}

	} // Fim do metodo

	/**<p>
	Obtem da impressora a tabela de aliquotas e a armazena na tabela interna.
	</p>**/

	private void inicializaTabelaAliquotas() throws ExcecaoErroImpressora
	{
		int i;
		long aux;

		// Desativa a flag de reenvio

		setFlagReenvio(false);

		// Envia o comando para leitura da tabela de aliquotas

		byte[] comando = StringUtil.asciiToByteArray("");

		try
		{
			envia(comando, 33, 60000);
		}
		catch (ExcecaoErroImpressora e)
		{
			tabelaAliquotasAtualizada = false;
			throw e;
		}

		// Itera cada uma das aliquotas lendo seu valor, convertendo cada
		// campo BCD em um valor numerico

		for (i = 0; i <= 15; i++)
		{

			aux = bcdToLong(resposta, 2 + i * 2, 2);

			if (aux == 0)
			{
				tabelaAliquotas[i] = CSIBigDecimal.getZero();
			}
			else
			{
				tabelaAliquotas[i] = new CSIBigDecimal(aux, 2);
			}
		}

		// Marca a tabela de aliquotas como atualizada
		tabelaAliquotasAtualizada = true;

	} // Final da rotina

	/**<p>
	Obtem e formata os dados existentes no dia na area de pagamentos
	</p>**/

	private void inicializaTabelaANFsPagamentos() throws ExcecaoErroImpressora
	{

		// Desativa a flag de reenvio

		setFlagReenvio(false);

		int i;
		byte[] desc = new byte[20];

		// Obtem o array e transforma cada bloco numa descricao de pagamento

		protocolo.retornoVariaveis(32, 1925, resposta);

		for (i = 0; i < 50; i++)
		{
			System.arraycopy(resposta, i * 16 + 1, desc,
				0, 16);

			// Converte o array para String e verifica se possui comprimento zero

			String pgto = new String(desc).trim();
			if (pgto.length() != 0)
				tabelaPagamentos[i] = pgto;
		}

		// Obtem o array de ANF's e transforma cada bloco numa ANF

		protocolo.retornoVariaveis(33, 1550, resposta);

		for (i = 0; i < 50; i++)
		{
			System.arraycopy(resposta, i * 31 + 12, desc, 0,
				19);

			// Converte o array para String e verifica se possui comprimento zero
			String anf = new String(desc).trim();
			if (anf.length() != 0)
				tabelaANFs[i] = anf;
		}

		// Obtem os ANF's gerenciais

		protocolo.retornoVariaveis(51, 570, resposta);

		for (i = 0; i < 30; i++)
		{
			System.arraycopy(resposta, i * 19 + 2,
				desc, 0, 17);

			String gerenc = new String(desc);

			CSIDebug.println("Gerencial[" + i + "]=" + gerenc + "]");

			System.out.println("Gerencial[" + i + "]=[" + gerenc + "]");

			// Converte o array para String e verifica se possui comprimento zero

			if (gerenc.trim().length() != 0)
				tabelaGerenciais[i] = gerenc.trim();
		}

		// Neste ponto as tabelas de ANF's e pagamentos foram atualizadas

		tabelaANFPgtoAtualizada = true;

	} // Fim do metodo

}
