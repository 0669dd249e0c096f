package com.fensaro.services.consultasOnline.estoque;

import com.fensaro.info.estoque.CadastroEstoque;
import com.fensaro.info.estoque.Estoque;
import com.fensaro.info.mensagens.estoque.MensagemEstoque;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtoSerialNumber.CADBancoProdutoSerialNumber;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.utilities.processListener.ProcessEvent;
import com.fensaro.utilities.processListener.ProcessListener;
import com.fensaro.utilities.processListener.ResponseProcessExecution;
import com.fensaro.utilities.processListener.exceptions.InvalidIdProcessException;

/**
 * Classe que implementa os métodos que realizar as consultas de estoque
 * ao banco de dados do PDV
 *
 */
public class ProcessoConsultaEstoqueLocal implements ProcessListener
{
	
	//Identificador do processo de consulta local de estoque
	private static String ID_PROCESSO_CONSULTA_ESTOQUE_LOCAL = "consultaEstoqueLocal";
	
	/**
	 * Método que implementa a chamada da consulta local.
	 */
	private ResponseProcessoConsultaEstoque consultaLocal(CADBancoProdutoSerialNumber bd, EventConsultaEstoque evento
														, MensagemEstoque msgEstoque, CSIBigDecimal qtdSAP) throws InvalidIdProcessException, ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		// A missing previous response is treated as undefined, which still allows the local
		// reservation below.
		ResponseProcessoConsultaEstoque respostaSAP = (ResponseProcessoConsultaEstoque)evento.getRespostaUltimoProc();
		int situacaoSAP = ResponseProcessoConsultaEstoque.ESTOQUE_INDEFINIDO;
		if(respostaSAP != null)
			situacaoSAP = respostaSAP.getSituacaoEstoque();
		
		ResponseProcessoConsultaEstoque resposta = new ResponseProcessoConsultaEstoque(this.ID_PROCESSO_CONSULTA_ESTOQUE_LOCAL);
		resposta.setSituacaoEstoque(situacaoSAP);
		Estoque estoque = null;
		CadastroEstoque cadastroEstoque = null;
		CSIBigDecimal qtdDispAtual = CSIBigDecimal.getZero();
		CSIBigDecimal qtdDispRese = CSIBigDecimal.getZero();
		// Reservation is tried only when SAP said available or gave no answer; any other situation
		// is returned unchanged with no database access.
		if( situacaoSAP ==  ResponseProcessoConsultaEstoque.ESTOQUE_DISPONIVEL
			|| situacaoSAP == ResponseProcessoConsultaEstoque.ESTOQUE_INDEFINIDO )
		{
			try
			{
				//Se a situação vinda do SAP é disponível, então significa que 
				//conseguiu a quantidade do estoque geral do sistema, seja local ou 
				//central. 
				//Iniciamos a fazer a comparação se realmente tem estoque para a loja
				//ou não.
				bd.beginTransaction(7);
				// Store lookup and stock read happen inside the transaction so the read and the
				// update below stay consistent.
				cadastroEstoque = evento.getConcCadastros().getCadastroEstoquePorLoja(msgEstoque.getLoja());
				estoque = cadastroEstoque.buscaEstoque(msgEstoque.getLoja(), msgEstoque.getCodigoProduto() );
				
				CSIBigDecimal qtdDisp = null;
				
				// The SAP quantity, when present, overrides the local stock figure; reserved
				// quantity always comes from the local record.
				if(qtdSAP != null) //Verifica se a resposta veio do SAP, caso sim, então é considerada
					qtdDisp = qtdSAP;
				else
				{//caso contrário a qtd vem do estoque local
					System.out.println("ProcessoConsultaEstoqueLocal::consultaLocal - qtd do SAP = " + estoque.getQuantidadeEstoque());
					qtdDisp = estoque.getQuantidadeEstoque();
				}
				CSIBigDecimal qtdRese = estoque.getQuantidadeReservado();
				
				System.out.println("ProcessoConsultaEstoqueLocal::consultaLocal - estoque.getQuantidadeEstoque() = " +  qtdDisp);
				System.out.println("ProcessoConsultaEstoqueLocal::consultaLocal - estoque.getQuantidadeReservado() = " + qtdRese);
				
				//Efetuar a comparacao de valores
				if(  //se a quantidade disponível for maior ou igual à quantidade solicitada
					( qtdDisp.greaterOrEquals(msgEstoque.getQtdDisponivel())  )
				)
				{
					//Reduzimos o estoque atual pela quantidade solicitada, e aumentamos
					//o estoque reservado na mesma quantidade.
					qtdDispAtual = qtdDisp.subtract(msgEstoque.getQtdDisponivel());
					// Example: available 10, reserved 2, requested 3 gives available 7, reserved
					// 5. The total stays constant.
					qtdDispRese = qtdRese.add(msgEstoque.getQtdDisponivel());
					//alteramos seu valor na base de dados
					estoque.setQuantidadeEstoque(qtdDispAtual);
					estoque.setQuantidadeReservado(qtdDispRese);
					//Atualizando os dados no banco local
					cadastroEstoque.atualiza(estoque);
					
					bd.commitTransaction();
					resposta.setSituacaoEstoque(ResponseProcessoConsultaEstoque.ESTOQUE_DISPONIVEL);
				}
				else	//senão, significa que não temos quantidades suficientes
	            {
					// When SAP had already said available, that verdict is kept even if the local
					// figure is short, because SAP is treated as authoritative.
					bd.rollbackTransaction();
					//se chegou nesta situação, é porque sabe com toda certeza, que o valor do SAP está
					//correto.
					if(situacaoSAP == ResponseProcessoConsultaEstoque.ESTOQUE_DISPONIVEL)
						resposta.setSituacaoEstoque(ResponseProcessoConsultaEstoque.ESTOQUE_DISPONIVEL);
					else
						resposta.setSituacaoEstoque(ResponseProcessoConsultaEstoque.ESTOQUE_INDISPONIVEL);
	            }
			}
			catch (ExcecaoObjetoInexistente e)
			{
				e.printStackTrace();
				// The rollback is best effort; its own failure is ignored so the original
				// exception is the one rethrown.
				try
				{
					bd.rollbackTransaction();
				}
				catch (Exception e1)
				{
				}
				throw e;
			}
			catch (ExcecaoErroCAD e)
			{
				e.printStackTrace();
				try
				{
					bd.rollbackTransaction();
				}
				catch (Exception e1)
				{
				}
				throw e;
			}
			catch (ExcecaoLocal e)
			{
				e.printStackTrace();
				try
				{
					bd.rollbackTransaction();
				}
				catch (Exception e1)
				{
				}
				// Other local errors are wrapped so callers only see the declared exception types.
				throw new ExcecaoErroCAD(e);
			}
		}
		return resposta;
	}
		
	
	/**
	 * @see com.fensaro.utilities.processListener.ProcessListener#notifyProcessExecution(com.fensaro.utilities.processListener.ProcessEvent)
	 * Implementação do método com a finalidade de retornar a resposta da consulta
	 * ao SAP caso esse tenha sido bem sucedido, ou realizar consultas locais caso 
	 * ele falhe.
	 */
	public ResponseProcessExecution notifyProcessExecution(ProcessEvent event) throws Exception
	{
		// Runs after the SAP processor. Reserves stock locally only when SAP left the situation
		// undefined; otherwise it forwards SAP's situation and exception.
		System.out.println("ProcessoConsultaEstoqueLocal::notifyProcessExecution - INICIO");
		
		//Resposta a ser retornado ao processador de eventos 
		ResponseProcessoConsultaEstoque resposta = new ResponseProcessoConsultaEstoque(this.ID_PROCESSO_CONSULTA_ESTOQUE_LOCAL);

		//Evento recebido com os dados
		EventConsultaEstoque evento = (EventConsultaEstoque)event;
		
		//recupera a resposta do último processador
		ResponseProcessoConsultaEstoque ultimoResponse = ( ResponseProcessoConsultaEstoque)evento.getRespostaUltimoProc();
		
		//Recupera a quantidade de itens em estoque, caso a resposta tenha sido do SAP.
		CSIBigDecimal qtdSAP = ultimoResponse.getQtdEstoqueSAP();
		// ultimoResponse is assumed non-null here, unlike in consultaLocal; a null previous
		// response throws at this point.
		CSIBigDecimal precoProdutoSAP = ultimoResponse.getPrecoProdutoSAP() ;
		
		System.out.println("ProcessoConsultaEstoqueLocal::notifyProcessExecution - resultado da busca ao SAP = " + ultimoResponse.getSituacaoEstoque() );
		
		//Mensagem Estoque a ser consultada
		MensagemEstoque msgEstoque = evento.getMsg();
		
		CSIBigDecimal estoqueAtual = CSIBigDecimal.getZero();
		CSIBigDecimal estoqueRese = CSIBigDecimal.getZero();
				
		//Recupera a referência do banco de serial number da loja
		CADBancoProdutoSerialNumber bd = null;
		try
		{
			System.out.println("ProcessoConsultaEstoqueLocal::notifyProcessExecution - Recuparando referencia do banco de serial number");
			 // Failure to get the store database aborts the whole process, even when SAP already
			 // answered.
			 bd = evento.getConcCadastros().getCadastroBancoProdutoSerialNumberPorLoja(msgEstoque.getLoja());
		} 
		catch (ExcecaoCADFatal e)
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}
		if(ultimoResponse.getSituacaoEstoque() == ResponseProcessoConsultaEstoque.ESTOQUE_INDEFINIDO)
		{
			System.out.println("ProcessoConsultaEstoqueLocal::notifyProcessExecution - Vai iniciar a consulta");
			try
			{
				// Any failure during the local query yields undefined, never an exception, and
				// drops any exception detail.
				resposta = consultaLocal(bd, evento, msgEstoque, qtdSAP );
			}
			catch(Exception e)
			{
				//Sempre definir a situação do estoque como indefinido
				resposta.setSituacaoEstoque(ResponseProcessoConsultaEstoque.ESTOQUE_INDEFINIDO);
			}
			System.out.println("ProcessoConsultaEstoqueLocal::notifyProcessExecution - Terminou a consulta");
		}
		else
		{
			//A execução anterior da regra de negócio conseguiu chegar ao final.
			//Sendo assim, recuperamos suas informações para serem passadas à diante
			//na árvore de processamento.

			//Recupera o resultado da consulta SAP para repassar à diante.
			resposta.setSituacaoEstoque(ultimoResponse.getSituacaoEstoque());
			//Faz o mesmo para as exeções ocorridas.
			resposta.setExcecaoOcorrida(ultimoResponse.getExcecaoOcorrida());
		}
		
		// The SAP price is copied on both paths, so it survives the local query.
		resposta.setPrecoProdutoSAP(precoProdutoSAP);
		
		System.out.println("ProcessoConsultaEstoqueLocal::notifyProcessExecution - FIM");
		
		return resposta;
	}
	
}
