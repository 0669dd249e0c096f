package com.fensaro.services.dal.relacional.util;

import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.resumo.IntRepositorioResumos;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.util.queue.PersistentMonitorQueue;

/**
 * Thread de processamento referente à atualização na base de dados de 
 * Descrição<->Produto, Descrição<->Mercadológico e Forma de Pagamento TEF
 */
public class ThreadAtualizaDescProd extends Thread {

	/**
	 * Items are String[]. PROD and MERC use indexes 0 and 1. FORMA_TEF uses index 0 as an int id,
	 * index 1 as the description and index 2 as "S" for include.
	 */
	private PersistentMonitorQueue filaProdDesc;

	private int tipoAtualizacao;

	private IntRepositorioResumos repRes;

	private IntBancoEP bancoEP;

	//Tempo, em milisegundos, a esperar caso ocorra erro no acesso ao banco EP
	private static final long TEMPO_SLEEP_ERRO_ACESSO_BANCO = 180000;

	//Tempo em milissegundos a esperar para realizar a primeira consulta a fila de atualização quando da disparo
	//desta thread
	private static final long TEMPO_DELAY_INIC_FILA = 30000;

	//Quantidade de itens a serem lidos da fila em cada transação
	private static final long TAM_BLOCO_TRANS = 1000;

	public static final int ATU_PROD = 1;

	public static final int ATU_MERC = 2;
	
	public static final int ATU_FORMA_TEF = 3;

	/**
	 * Obtém o banco EP e o repositório de resumos através da fábrica DAL EP
	 */
	public ThreadAtualizaDescProd(PersistentMonitorQueue filaProdDesc, int tipoAtualizacao) {
		this.filaProdDesc = filaProdDesc;
		this.tipoAtualizacao = tipoAtualizacao;
		try
		{
			// If either lookup fails, the field stays null and run only logs a message and ends.
			this.bancoEP = FabricaDALEP.getBancoEP();
			this.repRes = FabricaDALEP.getCadastroResumo();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void main(String[] args)
	{
		try
		{
			IntRepositorioResumos repRes = FabricaDALEP.getCadastroResumo();
			System.out.println("Resultado da consulta: " + repRes.eFormaTEF(200));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public void run() {
		if (this.bancoEP != null && this.repRes != null) {
			try
			{
				System.out.println("ThreadAtualizaDescProd::run()::VOU DORMIR PARA INCIAR OS TRABALHOS DE PROCESSAMENTO");
				// An interrupt during this initial 30 s wait is ignored and processing begins at
				// once.
				Thread.sleep(TEMPO_DELAY_INIC_FILA);
			}
			catch(Exception e)
			{
			}

			// Never ends. Each item is removed only after its commit, so a failed item is read
			// again after the 3-minute pause.
			while(true) {
				String[] infs =  null;
				try
				{
					System.out.println("ThreadAtualizaDescProd::run()::VOU LER ELEMENTO DA FILA");
					infs = (String[])this.filaProdDesc.read();
				}
				catch(Exception e)
				{
					System.out.println("ThreadAtualizaDescProd::run()::EXCECAO NA LEITURA DA FILA: " + e);
					e.printStackTrace();
					try
					{
						// An item that cannot be read is dropped so it cannot block the queue
						// forever.
						this.filaProdDesc.remove();
					}
					catch(Exception e2) {}
				}

				//Flag indicando que foi dado um begin no banco EP, mas ainda não foi dado commit
				boolean emTr = false;
				try
				{
					if (infs != null)
					{

						System.out.println("ThreadAtualizaDescProd::run()::BEGIN NO BANCO EP");

						//Inicio a partir daqui o control de transação	
						this.bancoEP.beginTransaction(7);
						// Set right after begin so the catch block knows a rollback is needed.
						emTr = true;
						if (this.tipoAtualizacao == ATU_PROD)
						{
							System.out.println("ThreadAtualizaDescProd::run()::ATUALIZA PRODUTO");
							String codProd = infs[0];
							String descProd = infs[1];
							this.repRes.atualizaRelacionamentoProdDesc(codProd, descProd);
						}
						else if (this.tipoAtualizacao == ATU_MERC)
						{
							System.out.println("ThreadAtualizaDescProd::run()::ATUALIZA MERCADOLOGICO");
							String codProd = infs[0];
							String codMerc = infs[1];
							this.repRes.atualizaRelacionamentoMercDesc(codProd, codMerc);
						}
						else
						{
							System.out.println("ThreadAtualizaDescProd::run()::ATUALIZA FORMA TEF");
							// A non-numeric id or an array that is too short throws inside the
							// transaction; the transaction is rolled back and the same item is
							// retried.
							int idForma = Integer.parseInt(infs[0]);
							String descForma = infs[1];
							boolean eInclusao = infs[2].equals("S");
							if (eInclusao)
								this.repRes.incluiFormaTEF(idForma, descForma);
							else
								this.repRes.excluiFormaTEF(idForma);
						}

						System.out.println("ThreadAtualizaDescProd::run()::COMMIT");
						//Executa o commit da transação
						this.bancoEP.commitTransaction();
						emTr = false;

						System.out.println("ThreadAtualizaDescProd::run()::REMOVE");
						
						//Operação efetuada com sucesso: remove o item da fila
						this.filaProdDesc.remove();
						
						System.out.println("ThreadAtualizaDescProd::run()::ELEMENTO REMOVIDO");
					} 
					else
					{
						System.out.println("ThreadAtualizaDescProd::run()::ELEMENTO NULO, VOU REMOVER");
						//Elemento null foi lido da fila/não foi possível continuar a sequência de pesquisas
						try
						{
							this.filaProdDesc.remove();
						}
						catch(Exception e2) 
						{
							System.out.println("ThreadAtualizaDescProd::run()::EXCECAO AO REMOVER ELEMENTO NULO " + e2);
						}
						//Dorme o tempo necessário para a reinicialização da fila
						try
						{
							// A null item is removed and followed by a 3-minute pause, the same
							// delay used after a database error.
							Thread.sleep(TEMPO_SLEEP_ERRO_ACESSO_BANCO);
						}
						catch(Exception e3) {}
					}
				} 
				catch(Exception e)
				{
					e.printStackTrace();
					System.out.println("ThreadAtualizaDescProd::run()::EXCECAO AO ATUALIZAR AS BASES " + e);
					//Efetua o roll-back na transação
					if (emTr)
						bancoEP.rollbackTransaction();

					try
					{
						Thread.sleep(TEMPO_SLEEP_ERRO_ACESSO_BANCO);
					}
					catch(Exception e2) {}
				}
			}
		}
		else
			System.out.println("ThreadAtualizaDescProd::run()::BANCOS E CADASTROS NAO FORAM INICIALIZADOS");
	}

}
