package com.fensaro.services.gui.dataInput;

import com.fensaro.services.gui.basicComponents.CSIFrame;

/**
 * Interface principal para os Guicontrole, tela de exibição de cadastros
 * do sistema.
 *
 * Se uma operação não puder ser realizada deve ser levantada uma ExcecaoOperacaoNaoRealizada.
 */


public interface InterfaceControleCadastros
{
/**
 * Every operation that can fail raises ExcecaoOperacaoNaoRealizada; inclui also raises
 * ExcecaoCodigoJaExistente when the code already exists.
 */
public void acesso() throws ExcecaoOperacaoNaoRealizada;
public void altera() throws ExcecaoOperacaoNaoRealizada;
public void alteraControlesAlteracao();
public void alteraControlesInclusao();
public void cancela() throws ExcecaoOperacaoNaoRealizada;
public void exclui() throws ExcecaoOperacaoNaoRealizada;
/**
 * Gives the queue of input beans that the registration screen operations work on.
 */
public FilaInterfacesBeansEntrada getBeansEntrada() throws Exception;
public CSIFrame getFrame();
public void inclui() throws ExcecaoOperacaoNaoRealizada,ExcecaoCodigoJaExistente;
public void limpa() throws ExcecaoOperacaoNaoRealizada;
public void novo() throws ExcecaoOperacaoNaoRealizada;
public void sair() throws ExcecaoOperacaoNaoRealizada;
}
