package com.fensaro.devices.virtual;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.InfoECF;
import com.fensaro.devices.InfoTotaisTributacao;
import com.fensaro.devices.InfoTotaisVenda;
import com.fensaro.devices.InfoTotalAcumulador;
import com.fensaro.devices.InfoTotalizadoresDiarios;
import com.fensaro.devices.InfoTotalizadoresGlobais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;

import java.awt.Button;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * Printer that writes every document into a text window instead of a device. It keeps only the
 * running sale total, the first-item and first-payment flags and a state code. Most reading
 * methods return zeros, null or empty values.
 */
public class ImpressoraFiscalVirtual extends ImpressoraFiscal implements ActionListener,WindowListener {
	private Panel ivjContentsPane = null;
	private TextArea ivjCupom = null;
	private Frame ivjFrame1 = null;
	private Button ivjButton1 = null;
	private CSIBigDecimal totalVenda      = CSIBigDecimal.getZero();
	private boolean primeiroItem          = false;
	private boolean primeiroPagamento     = false;
	private static String marcaECF        = "LINX";
	private static String modeloECF      	= "P2K VIRTUAL";
	/**
	 * State code reported by getEstadoFiscal. Each operation sets it to a fixed value, and after a
	 * sale, a non-fiscal document or a reading it returns to 2.
	 */
	private long estadoFiscal = 2L;
	/**
	 * Filled by sincronizaTabelaTributacoes with a zero total for each matched code. Entries are
	 * never removed, so repeated syncs accumulate codes.
	 */
	private Hashtable retornoTodosTotaisTributacao = new Hashtable();
/**
 * @param cmos CMOS
 */
public ImpressoraFiscalVirtual(final CMOS cmos)
{
	// Capability flags and limits passed to ImpressoraFiscal. The two values set to 38 match the
	// text line width used when centring headers with getTamanhoMaximoLinhaTexto.
	super(
		cmos,
		false,//Impressora usa uma unica 
		6,    //Quantidade maxima de caracteres para reducao Z
		15,   //Quantidade maxima de tributacoes
		8,    //Quantidade maxima de pagamentos
		true,	//Gera totalizador de nao tributado
		false,//Gera totalizador de isento
		true, //ECF trunca valores automaticamente (adiciona zeros)
		false, //Trunca valores com 3 decimais
		false, //Expande valores para o numero maximo de digitos (preenche com zeros a esquerda)
		false, //INFORMAR
		38,    //Tamanho maximo linha texto (cupom)
		true,  //Usa time stamp (hora atravel de tags) nas mensagens de DEBUG
		2,     //Qtdade de totalizadores nao fiscais sincronizados.
		true,  //Enviar comando "HabilitaInibeTrucamento()" no metodo SetDecimal da WRegistry
		1,  	//Quantidade máxima de duplicatas (0 para impressoras sem duplicata)
		false, //Indica se ha tempo (delay) necessario para uso do envia() assincrono
    true,  //Indica se impressora tem impressao de código de barras (1 - true ou 0 - false)
		true,  //Indica se impressora tem impressao normal de cheque (1 - true ou 0 - false)
		true,  //Indica se impressora tem impressao sem parar da impressora de cheque (1 - true ou 0 - false)
		true,  //Indica se Possui os Dois Modos de Impressão de Cheque (Normal e Sem Parar) (true ou false)
		true,  //Indica se TEF tem confirmação automática
		500,   //Tempo de pauzinha para TEF CSI
		false, //Indica se possui autenticação
		false, //Indica se possui gaveta
		13,     //Linha em que deve-se retirar o cheque
		true,  //Indica se possui servidor http interno
		false, //Indica se possui descarga de jornal
		true,  //Indica se me determinado ponto do cupom quer imprimir código de barras de algum tipo
		false,
		38,
		true,
		true,
		false,
		true,
		false,
		true,
		false,
		0,
		false,
		false,
		true,
		8,
		false,
		false,
		false,
		false
	);		
	// Registers this object as listener of the window and the Limpa button. It also creates the
	// frame, panel and text area, through the lazy getters.
	initialize();
}
/**
 * Retorna estado atual de conexao da impressora.
 * @param	portaDispositivos	String[]
 * @return							boolean (true - conectado; false - desconectado)
 */
protected static boolean isConectado(final String[] portaDispositivos)
{
	// Always reports connected, whatever ports are passed.
	return true;
}
protected static InfoECF obterInfoECF(final String[] portaDispositivos)
{
	// Brand and model come from the static fields; the number and serial both come from
	// getNumeroCaixa.
	InfoECF retorno = new InfoECF(marcaECF,modeloECF,getNumeroCaixa(),getNumeroSerie());
	return retorno;
}
private static String getNumeroSerie()
{
	// The serial number is always the cash register number written as text.
	return "" + getNumeroCaixa();
}
/**
 * Le o numero do equipamento de EmuladorImpressora.properties; sem valor valido,
 * usa o ultimo octeto do endereco IP local.
 */
private static int getNumeroCaixa()
{
	String numero = "0";
	try
	{
		final File inputFile = new File("EmuladorImpressora.properties");
		final BufferedReader bf = new BufferedReader(new FileReader(inputFile));
		String strLine = "";
		while ((strLine = bf.readLine()) != null && strLine.trim().length() > 0)
		{
			int sepIdx = strLine.indexOf('=');
			if(sepIdx < 1 || sepIdx + 1 == strLine.length())
				continue;
			final String key = strLine.substring(0,sepIdx).trim();
			final String value = strLine.substring(sepIdx+1).trim();
			if(key != null && key.equalsIgnoreCase("numeroEquipamento") && value != null)
			{
				numero = value;
				break;
			}
		}
		bf.close();
	}
	catch(Exception e){}
	if(numero != null && (numero.equals("") || numero.equals("0") || numero.equals("-1")))
	{
		try
		{
			numero = InetAddress.getLocalHost().getHostAddress();
			int index = numero.lastIndexOf('.');
			numero = numero.substring(index+1);
		}
		catch(UnknownHostException e)
		{
		}
	}
	// Throws NumberFormatException if the configured value is not an integer. It also throws if
	// the host address has no '.' and is not numeric, since the whole address is then kept.
	return Integer.valueOf(numero).intValue();
}
/**
 * Método actionPerformed(ActionEvent)
 * @param e java.awt.event.ActionEvent
 */
public void actionPerformed(final java.awt.event.ActionEvent e)
{
	// Only the Limpa button is registered, so this is the only action source expected.
	if (e.getSource() == getButton1())
	{
		connEtoM2(e);
	}
}
/**
 * atualizaRelogio método que exibe a nova data no cupom
 * @param data a nova data
 */
private void atualizaRelogio(final Data data) throws ExcecaoErroImpressora
{
	// Only echoes the new date into the window; no clock is kept.
	getCupom().append("Nova data: " + data.toString() + "\n");
}	
/**
 * Avanca um numero de linhas.
 */
public void avancaLinhasCupom(final int quantLinhas) throws ExcecaoErroImpressora
{
	// Zero or a negative number of lines appends nothing.
	for (int i = 0; i < quantLinhas; i++)
	{
		getCupom().append("\n");
	}
}
public void cancelaCNF() {
	estadoFiscal = 2L;
}
public void cancelaCNFAnterior() {
		estadoFiscal = 2L;
}
/**
 * Cancela um cupom de venda que esteja aberto.
 */
public void cancelaCupomVenda() throws com.fensaro.devices.ExcecaoErroImpressora {
	// The cancellation line shows the sale total at the moment of cancelling; the total is then
	// reset to zero.
	final String texto = StringUtil.sprintf("%-25s%12.2lf&>\n",new Object[] {"CUPOM FISCAL CANCELADO",getTotalVenda()});
	getCupom().append(texto);
	setTotalVenda(new CSIBigDecimal("0",2));
	estadoFiscal = 2L;
}
/**
 * Cancela o cupom de venda anterior.
 */
public void cancelaCupomVendaAnterior() throws ExcecaoErroImpressora 
{
		estadoFiscal = 2L;
}
/**
 * cancelaVendaProduto método que cancela um item especifico
 * @param codigo código interno do produto
 * @param descricao descrição padrão do produto
 * @param totalizador o indice do totalizador
 * @param valorUnitario o valor unitário do produto
 * @param qtdade a quantidade de produto comprada
 * @param valorTotal o valor total desse cancelamento
 * @param unidade a unidade de medida do produto
 * @param reducao o percentual de redução de base de calculo
 * @param desconto o valor do desconto
 * @param descrDesconto a descrição do desconto (motivo do desconto)
 * @param numItem o número de ordem do produto no cupom
 */
public void cancelaVendaProduto(
	final String codigo, 
	final String descricao, 
	final String totalizador, 
	final CSIBigDecimal valorUnitario, 
	final CSIBigDecimal qtdade, 
	final CSIBigDecimal valorTotal, 
	final String unidade, 
	final CSIBigDecimal reducao,
	final CSIBigDecimal desconto, 
	final String descrDesconto, 
	final int numItem) throws ExcecaoErroImpressora 
	{
}
/**
 * Trata eventos de conexao com "this".
 */
private void connEtoM1(final java.awt.event.WindowEvent e)
{
	try
	{
		// Closing the window disposes the frame. A later habilita call shows the same frame
		// instance again, since the field is not cleared.
		getFrame1().dispose();
	}
	catch (java.lang.Throwable ivjExc) 
	{
		handleException(ivjExc);
	}
}
/**
 * Trata eventos de conexao com "Button1".
 */
private void connEtoM2(final java.awt.event.ActionEvent e)
{
	try
	{
		// The Limpa button clears the displayed coupon text only; totals and state are kept.
		getCupom().setText("");
	}
	catch (java.lang.Throwable ivjExc) 
	{
  		handleException(ivjExc);
	}
}
/**
 * Método cortaCupom()
 */
public void cortaCupom()
{
	return;
}
/**
 * Desabilita janela
 */
public void desabilita()
{
	// Hides the window without disposing it, so habilita can show it again.
	getFrame1().setVisible(false);
}
/**
 * Emite leitura fiscal da memoria fiscal para uma data inicial e uma data final, imprimindo o relatório todo ou simplificado.
 */
public void emiteLeituraFiscalData(final Data dataInicial,
																	 final Data dataFinal,
		  															 final boolean relatResumido)
	throws ExcecaoErroImpressora 
{
	getCupom().append(StringUtil.centraliza("CUPOM FISCAL PDV",40)+"\n");
	getCupom().append(StringUtil.centraliza("LEITURA DA MEMORIA FISCAL",40)+"\n");
	getCupom().append("\n");
	getCupom().append(StringUtil.centraliza("ETC, ETC, ETC",40)+"\n");
	getCupom().append("\n");
	getCupom().append("99999999/9999-99 999999999999 221294\n");
	getCupom().append("12345678/0001-00 123456789000 000000\n");
	getCupom().append("99999999/9999-99 999999999999 000000\n");
	getCupom().append("12345678/0001-00 123456789000 000000\n");
	getCupom().append("99999999/9999-99 999999999999 000000\n");
	getCupom().append("\n");
	getCupom().append(StringUtil.centraliza("FIM DE LEITURA",40)+"\n");
	Data d = new Data();
	// Every reading ends with the current date and time as day/month/year hour:minute, two digits
	// each. Whether the year has two digits depends on Data.getAno. The rest of the line is fixed
	// text.
	final String data = StringUtil.sprintf("%02d/%02d/%02d %02d:%02d 00000000  NSQ:  000202\n"
																				,new Object[]{
																								 new Integer(d.getDia()),
																								 new Integer(d.getMes()),
																						 		 new Integer(d.getAno()),
																								 new Integer(d.getHora().getHoras()),
																						 		 new Integer(d.getHora().getMinutos()),	
																							  });
	getCupom().append(data);
	getCupom().append("BR ID: 8000809  LJ: 0001  EQ: 0001\n");
}
/**
 * Emite leitura fiscal da memoria fiscal para um contador de reducao inicial e um para final, imprimindo o relatório todo ou simplificado.
 */
public void emiteLeituraFiscalReducao(final int reducaoInicial,
																			final int reducaoFinal,
		  																	final boolean RelatorioResumido)
	throws ExcecaoErroImpressora 
{
	getCupom().append(StringUtil.centraliza("CUPOM FISCAL PDV",40)+"\n");
	getCupom().append(StringUtil.centraliza("LEITURA DA MEMORIA FISCAL",40)+"\n");
	getCupom().append("\n");
	getCupom().append(StringUtil.centraliza("ETC, ETC, ETC",40)+"\n");
	getCupom().append("\n");
	getCupom().append("99999999/9999-99 999999999999 221294\n");
	getCupom().append("12345678/0001-00 123456789000 000000\n");
	getCupom().append("99999999/9999-99 999999999999 000000\n");
	getCupom().append("12345678/0001-00 123456789000 000000\n");
	getCupom().append("99999999/9999-99 999999999999 000000\n");
	getCupom().append("\n");
	getCupom().append(StringUtil.centraliza("FIM DE LEITURA",40)+"\n");
	Data d = new Data();
	final String data = StringUtil.sprintf("%02d/%02d/%02d %02d:%02d 00000000  NSQ:  000202\n"
																				,new Object[]{
																								 new Integer(d.getDia()),
																								 new Integer(d.getMes()),
																						 		 new Integer(d.getAno()),
																								 new Integer(d.getHora().getHoras()),
																						 		 new Integer(d.getHora().getMinutos()),	
																							  });
	getCupom().append(data);
	getCupom().append("BR ID: 8000809  LJ: 0001  EQ: 0001\n");
}
/**
 * Emite leitura X - Inicia o dia na impressora fiscal.
 */
public void emiteLeituraX()
throws ExcecaoErroImpressora 
{
	// Leitura X prints the same fixed day-opening report as iniciaDia and sets the state back to
	// 2.
	iniciaDia();
}
/**
 * Fecha o dia (Emite Z).
 */
public void encerraDia() throws ExcecaoErroImpressora {
	getCupom().append(StringUtil.centraliza("PDV LOJA - DEMONSTRAÇÃO",40)+"\n");
	getCupom().append("AV. DAS PALMEIRAS, 100 - CIDADE -XX"+"\n");
	getCupom().append("CGC:99999999/9999-11 IE:999999999999"+"\n");
	getCupom().append("\n");
	// Centred on the configured line width, while the other headers are centred on 40 columns.
	getCupom().append(StringUtil.centraliza("CUPOM FISCAL PDV - REDUCAO: 0666",getTamanhoMaximoLinhaTexto())+"\n");
	getCupom().append("\n");
	String texto = StringUtil.sprintf("NUMERO SEQUENCIAL INICIAL   %12d\n",new Object[]{new Integer(196)});
	getCupom().append(texto);
	texto = StringUtil.sprintf("NUMERO SEQUENCIAL FINAL     %12d\n",new Object[]{new Integer(201)});
	getCupom().append(texto);
	texto =StringUtil.sprintf("DOCUMENTOS CANCELADOS       %12d\n",new Object[]{new Integer(24)});
	getCupom().append(texto);
	getCupom().append("\n");
	getCupom().append("G.T.      "+StringUtil.completaString(StringUtil.numeroToString(new CSIBigDecimal("16176.80"),2,-1,",",".",false),30,' ',true)+"\n");
	getCupom().append("G.T. ANT. "+StringUtil.completaString(StringUtil.numeroToString(new CSIBigDecimal("16176.80"),2,-1,",",".",false),30,' ',true)+"\n");
	getCupom().append("MOVIM.DO DIA        "+StringUtil.completaString("0,00",20,' ',true)+"\n");
	getCupom().append("TOTAL CANCELAM.     "+StringUtil.completaString("0,00",20,' ',true)+"\n");
	getCupom().append("TOTAL DESCONTOS     "+StringUtil.completaString("0,00",20,' ',true)+"\n");
	getCupom().append("VALOR CONTABIL      "+StringUtil.completaString("0,00",20,' ',true)+"\n");
	getCupom().append("\n");
	getCupom().append(StringUtil.centraliza("ETC, ETC, ETC",40)+"\n");
	getCupom().append("\n");
	getCupom().append(StringUtil.centraliza("FIM DE REDUCAO",40)+"\n");
	Data d = new Data();
	String data = StringUtil.sprintf("%02d/%02d/%02d %02d:%02d 00000000  NSQ:  000202\n"
																				  ,new Object[]{
																									 new Integer(d.getDia()),
																									 new Integer(d.getMes()),
																							 		 new Integer(d.getAno()),
																									 new Integer(d.getHora().getHoras()),
																							 		 new Integer(d.getHora().getMinutos()),	
																							  });
	getCupom().append(data);
	getCupom().append("BR ID: 8000809  LJ: 0001  EQ: 0001\n");
	// After the Z report the state becomes 1, unlike every other document, which leaves the state
	// at 2.
	estadoFiscal = 1L;  
}
/**
 * Envia o comando desejado para a impressora fiscal no formato da impressora configurada.
 * @param 	inBuff buffer com o comando
 * @param 	outBuff buffer com o retorno (resposta) do comando	
 * @return 0 - tudo OK; outro - código de erro retornado pela impressora fiscal
 */
protected int envia(final byte[] inBuff, final byte[] outBuff) throws ExcecaoErroImpressora{
	// No device is used, so every command reports success (0) and the output buffer is left
	// untouched.
	return 0;
}
public void finalizaCNF() throws ExcecaoErroImpressora {
		estadoFiscal = 2L;
}
public void finalizaCNV(){
			estadoFiscal = 2L;
}
public void finalizaCNV(final String[] nfExpressList) throws ExcecaoErroImpressora,com.fensaro.devices.ExcecaoComandoNaoSuportado 
{
		finalizaCNV();
}
public void finalizaCV(final boolean ultimoCV){
			estadoFiscal = 2L;
			
}
/**
 * Finaliza horario de verao para o dia da operacao
 */
public void finalizaHorarioVerao()throws com.fensaro.devices.ExcecaoErroImpressora {
		// Turning daylight saving off also resets the state to 2; iniciaHorarioVerao leaves the
		// state unchanged.
		setHorarioVeraoAtivo(false);
		estadoFiscal = 2L;
}
/**
 * Finaliza o cupom de venda aberto.
 * @param mensagem Ultima mensagem de encerramento do cupom fiscal 
 */
public void finalizaVenda(String mensagem) 
	throws ExcecaoErroImpressora 
	{

	getCupom().append("\n");
	// The message is padded to 80 characters and split into two 40-character halves, each centred
	// on its own line. A message longer than 80 characters is cut at 80, assuming completaString
	// keeps the length it is given. A null message depends on what completaString does with null.
	mensagem = StringUtil.completaString(mensagem,80,' ',false);
	final String mensagem1 = mensagem.substring(0,40);
	final String mensagem2 = mensagem.substring(40,80);
	// After padding, both halves always have 40 characters, so these checks always pass and both
	// lines are printed, even blank ones.
	if(mensagem1 != null && mensagem1.length() != 0)
		getCupom().append(StringUtil.centraliza(mensagem1,40)+"\n");
	if(mensagem2 != null && mensagem2.length() != 0)
		getCupom().append(StringUtil.centraliza(mensagem2,40)+"\n");
	final Data d = new Data();
	final String data = StringUtil.sprintf("%02d/%02d/%02d %02d:%02d 00000000  NSQ:  000202\n"
																				,new Object[]{
																								 new Integer(d.getDia()),
																								 new Integer(d.getMes()),
																						 		 new Integer(d.getAno()),
																								 new Integer(d.getHora().getHoras()),
																						 		 new Integer(d.getHora().getMinutos()),	
																							  });
	getCupom().append(data);
	getCupom().append("BR ID: 8000809  LJ: 0001  EQ: 0001\n");
	getCupom().append("!!!!!!!!!!!!!!\"'#)#)!\n");
	estadoFiscal = 2L;
}
/**
 * Obtem a alicota associada a um determinado acumulador de tributacao.
 * @param acumulador Indice do acumulador de tributacao cuja aliquota sera retornada
 */
public CSIBigDecimal getAliquotaTributacao(final String acumulador){
	return CSIBigDecimal.getZero();
}
/**
 * Metodo getButton1()
 * @return A instância de Button1
 */
private java.awt.Button getButton1()
{
	if (ivjButton1 == null)
	{
		try
		{
			ivjButton1 = new java.awt.Button();
			ivjButton1.setName("Button1");
			ivjButton1.setLabel("Limpa");
		}
		catch (java.lang.Throwable ivjExc)
		{
  		handleException(ivjExc);
		}
	}
	return ivjButton1;
}
/**
 * Metodo getContentsPane()
 * @return ContentsPane
 */

private java.awt.Panel getContentsPane()
{
  if (ivjContentsPane == null)
  {
  	try
		{
			ivjContentsPane = new java.awt.Panel();
			ivjContentsPane.setName("ContentsPane");
			ivjContentsPane.setLayout(new java.awt.BorderLayout());
			// The panel is assigned to the field before these calls, so the recursive
			// getContentsPane call returns it instead of creating it again.
			getContentsPane().add(getCupom(), "Center");
			getContentsPane().add(getButton1(), "South");
		}
  	catch (java.lang.Throwable ivjExc)
  	{
			handleException(ivjExc);
		}
	}
	return ivjContentsPane;
}
/**
 * Return the Cupom property value.
 * @return TextArea
 */
private TextArea getCupom() {
	if (ivjCupom == null) {
		try {
			ivjCupom = new TextArea();
			ivjCupom.setName("Cupom");
			// A monospaced font keeps the fixed-width columns produced by the sprintf formats
			// aligned.
			ivjCupom.setFont(new java.awt.Font("monospaced", 0, 12));
			ivjCupom.setText("");
			// Read-only, so text reaches the window only through append calls or the Limpa button.
			ivjCupom.setEditable(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCupom;
}
/**
 * Devolve o codigo do estado fiscal da impressora.
 */
public long getEstadoFiscal() throws ExcecaoErroImpressora {
	return estadoFiscal;
}
/**
 * Devolve o codigo do estado da impressora.
 */
public long getEstadoImpressora() {
	return 0L;
}
/**
 * Informa se impressora esta proximo do limite de reducoes. 
 */
public boolean getEstaProximoLimiteReducao() {
	return false;
}
/**
 * Metodo getFrame1()
 * @return A instância de Frame1
 */
private java.awt.Frame getFrame1()
{
  	if (ivjFrame1 == null)
  	{
		try
	 	{
	  	ivjFrame1 = new java.awt.Frame();
	  	ivjFrame1.setName("Frame1");
	  	ivjFrame1.setLayout(new java.awt.BorderLayout());
	  	ivjFrame1.setBounds(806, 9, 340, 700);
	  	ivjFrame1.setBackground(Color.BLACK);
	  	ivjFrame1.setTitle("Impressora Virtual");
			// Same pattern: ivjFrame1 is already set here, so getFrame1 returns it instead of
			// recursing.
			getFrame1().add(getContentsPane(), "Center");
		}
		
	 	catch (java.lang.Throwable ivjExc)
	 	{
			handleException(ivjExc);
	 	}
	}
	
	return ivjFrame1;
}
/**
 * Obtém o valor acumulado no ANF informado.
 */
public CSIBigDecimal getInformacaoANF(final String codigo) 
{
	return CSIBigDecimal.getZero();
}
public CSIBigDecimal getInformacaoFormaPagamento(final String codigo) 
{
	return CSIBigDecimal.getZero();
}
/**
 * Devolve a data atual.
 */
public Data getLeituraDataAtual() {
	// The current date, which also serves as the last-opening date below.
	return new Data();
}
/**
 * Devolve a data do útimo movimento.
 */
public Data getLeituraDataUltimaAbertura() {
	return new Data();
}
/**
 * Devolve o número do ECF.
 */
public int getLeituraNumeroCaixa() {
	// Re-reads the properties file, and the IP address when needed, on every call.
	return getNumeroCaixa();
}
/**
 * Gera um número de cupom a partir da hora atual (HHMMSS).
 */
public int getLeituraNumeroCupom() {
	final Hora agora = new Hora();
	// The coupon number is the current time as HHMMSS. For example, 14:05:09 gives 14*10000 +
	// 5*100 + 9 = 140509. Two calls within the same second return the same number, and the value
	// restarts every day.
	return ((agora.getHoras()*10000)+(agora.getMinutos()*100)+agora.getSegundos());
}
/**
 * Obtem os totais das tributacoes sincronizadas.
 * @return Map
 * Map key: indice do totalizador (String)
 * 			value: valores totalizados por aquele indice (CSIBigDecimal)
 */
public Map getLeituraTodosTotaisTributacao() {
// Returns the live map, not a copy, so changes made by the caller are seen by later reads.
return retornoTodosTotaisTributacao;
}
public InfoTotaisTributacao getLeituraTotaisTributacao(final String codigo) {
	return new InfoTotaisTributacao(CSIBigDecimal.getZero(),CSIBigDecimal.getZero(),CSIBigDecimal.getZero(),CSIBigDecimal.getZero());
}
/** 
 * Obtem a quantidade de itens vendidos pela impressora e o valor total acuumulado.
 * @return Quantidade de itens vendidos e o valor total acumulado
 */
public InfoTotaisVenda getLeituraTotaisVenda(final String totalizadorDiario)
{
	return new InfoTotaisVenda(CSIBigDecimal.getZero(),CSIBigDecimal.getZero(),CSIBigDecimal.getZero(),CSIBigDecimal.getZero(),CSIBigDecimal.getZero(),CSIBigDecimal.getZero());
}
/**
 * Obtem os valores totalizados pela impressora desde a ultima redução Z.
 * @return Valor acumulado
 */
public InfoTotalizadoresDiarios getLeituraTotalizadoresDiarios(final String indice){
	return new InfoTotalizadoresDiarios(CSIBigDecimal.getZero(),CSIBigDecimal.getZero(),CSIBigDecimal.getZero(),CSIBigDecimal.getZero(),CSIBigDecimal.getZero(),0,0);
}
/**
 * Devolve a leitura dos contadores e acumuladores não resetáveis da impressora fiscal.
 */
public InfoTotalizadoresGlobais getLeituraTotalizadoresGlobais() {
	return new InfoTotalizadoresGlobais(CSIBigDecimal.getZero(), 0, 0, 0, 0); 
}
/**
 * Return the PrimeiroItem property value.
 * @return boolean
 */
public boolean getPrimeiroItem() {
	return primeiroItem;
}
/**
 * Return the PrimeiroPagamento property value.
 * @return boolean
 */
public boolean getPrimeiroPagamento() {
	return primeiroPagamento;
}
/**
 * Return the TotalVenda property value.
 * @return CSIBigDecimal
 */
public CSIBigDecimal getTotalVenda() {
	return totalVenda;
}
/**
 * Exibe a janela
 */
public void habilita()
{
	getFrame1().show();
}
/**
 * Método handleException(Throwable)
 * @param exception o Throwable passado como parametro
 */
private void handleException(final java.lang.Throwable exception) 
{}
public void imprimeLinhaNaoFiscal(final String linha) throws ExcecaoErroImpressora {
	getCupom().append(linha+"\n");
}
/**
 * Inicia um comprovate não fiscal.
 */
public void iniciaCNF(final String[] param) throws ExcecaoErroImpressora 
{
	// Each opening method sets its own state code, and the matching finish or cancel method
	// returns the state to 2.
	estadoFiscal = 8L;
}
public void iniciaCNV(final String nomeForma) {
		estadoFiscal = 64L;
}
public void iniciaCupomVenda(final String CGC) throws ExcecaoErroImpressora 
{
	iniciaCupomVenda(CGC, "", "");
}
/**
 * Método iniciaCupomVenda(String, String)
 * @param CGC cpf/cgc do cliente
 * @param cliente nome do cliente
 */

public void iniciaCupomVenda(final String CGC, final String cliente) throws ExcecaoErroImpressora 
{
	iniciaCupomVenda(CGC, cliente, "");
}
/**
 * iniciaCupomVenda método que abre um cupom fiscal
 * @param CGC cpf/cgc do cliente
 * @param cliente nome do cliente
 * @param endereco endereço do cliente
 */
public void iniciaCupomVenda(final String CGC,
														 final String cliente,
		  												 final String endereco) throws ExcecaoErroImpressora 
{
	// Opening a sale resets the running total to 0 with scale 2 and arms the header for the first
	// item. The CGC, cliente and endereco values are not printed.
	setPrimeiroItem(true);
	setTotalVenda(new CSIBigDecimal("0",2));
	estadoFiscal = 65536L;
}
public void iniciaCV(final String nomeForma, final CSIBigDecimal valor) {
	estadoFiscal = 128L;
}
public void iniciaDia() throws ExcecaoErroImpressora {
		getCupom().append(StringUtil.centraliza("PDV LOJA - DEMONSTRAÇÃO",40)+"\n");
		getCupom().append("AV. DAS PALMEIRAS, 100 - CIDADE -XX"+"\n");
		getCupom().append("CGC:99999999/9999-11 IE:999999999999"+"\n");
		getCupom().append("\n");
		getCupom().append(StringUtil.centraliza("CUPOM FISCAL PDV - LEITURA",getTamanhoMaximoLinhaTexto())+"\n");
		getCupom().append("\n");
		String texto = StringUtil.sprintf("CONTADOR DE REDUCAO         %12d\n",new Object[]{new Integer(665)});
		getCupom().append(texto);
		texto = StringUtil.sprintf("NUMERO SEQUENCIAL INICIAL   %12d\n",new Object[]{new Integer(202)});
		getCupom().append(texto);
		texto = StringUtil.sprintf("NUMERO SEQUENCIAL FINAL     %12d\n",new Object[]{new Integer(202)});
		getCupom().append(texto);
		texto =StringUtil.sprintf("DOCUMENTOS CANCELADOS       %12d\n",new Object[]{new Integer(24)});
		getCupom().append(texto);
		getCupom().append("\n");
		getCupom().append("G.T.      "+StringUtil.completaString(StringUtil.numeroToString(new CSIBigDecimal("16176.80"),2,-1,",",".",false),30,' ',true)+"\n");
		getCupom().append("G.T. ANT. "+StringUtil.completaString(StringUtil.numeroToString(new CSIBigDecimal("16176.80"),2,-1,",",".",false),30,' ',true)+"\n");
		getCupom().append("MOVIM.DO DIA        "+StringUtil.completaString("0,00",20,' ',true)+"\n");
		getCupom().append("TOTAL CANCELAM.     "+StringUtil.completaString("0,00",20,' ',true)+"\n");
		getCupom().append("TOTAL DESCONTOS     "+StringUtil.completaString("0,00",20,' ',true)+"\n");
		getCupom().append("VALOR CONTABIL      "+StringUtil.completaString("0,00",20,' ',true)+"\n");
		getCupom().append("\n");
		getCupom().append(StringUtil.centraliza("ETC, ETC, ETC",40)+"\n");
		getCupom().append("\n");
		getCupom().append(StringUtil.centraliza("FIM DE LEITURA",40)+"\n");
		Data d = new Data();
		String data = StringUtil.sprintf("%02d/%02d/%02d %02d:%02d 00000000  NSQ:  000202\n"
																					,new Object[]{
																										 new Integer(d.getDia()),
																										 new Integer(d.getMes()),
																								 		 new Integer(d.getAno()),
																										 new Integer(d.getHora().getHoras()),
																								 		 new Integer(d.getHora().getMinutos()),	
																								  });
		getCupom().append(data);
		getCupom().append("BR ID: 8000809  LJ: 0001  EQ: 0001\n");
		estadoFiscal = 2L;
}
/**
 * Inicia horario de verao para o dia da operacao
 */
public void iniciaHorarioVerao()throws ExcecaoErroImpressora 
{
	setHorarioVeraoAtivo(true);
}
/**
 * Inicializa conexões
 */
private void initConnections() 
{
	getFrame1().addWindowListener(this);
	getButton1().addActionListener(this);
}
/**
 * Método initialize()
 */
private void initialize()
{
	initConnections();
}
public void liberaRecursos()throws com.fensaro.devices.ExcecaoPerifericos{
	return;
}
public void limpaErroPendente() {}
public static void main(final String[] args)
{
}
public void recebePagamento(final String idFormaPgto, final CSIBigDecimal valor) throws ExcecaoErroImpressora 
{
	// totVend is a local copy, so paying never changes totalVenda itself. Each call compares its
	// own valor against the full sale total, not against what is still owed after earlier
	// payments.
	CSIBigDecimal totVend = getTotalVenda();
	// The TOTAL line is printed only on the first payment after totalizaCupom, which raises
	// primeiroPagamento.
	if(getPrimeiroPagamento())
	{
		final String textoTotal = StringUtil.sprintf(" TOTAL  %29.2lf\n",new Object[] { getTotalVenda() });
		getCupom().append(textoTotal);
		setPrimeiroPagamento(false);
	}
	// The payment name is left-aligned in 13 columns and the amount right-aligned in 11 columns
	// with 2 decimals.
	final String texto = StringUtil.sprintf("  PAGO EM    %-13s%11.2lf\n",new Object[] {idFormaPgto,valor} );
	getCupom().append(texto);
	totVend = totVend.subtract(valor);
	// Change is shown when the payment covers the total, including an exact payment, which prints
	// change of 0.00. For example, a total of 10.00 paid with 15.00 gives 10.00 - 15.00 = -5.00,
	// which is negated and printed as TROCO 5.00.
	if(totVend.lesserOrEquals(new CSIBigDecimal("0",2)))
	{
		totVend = totVend.negative();
		final String troco = StringUtil.sprintf("  TROCO  %28.2lf\n",new Object[] { totVend });
		getCupom().append(troco);
		totVend = totVend.negative();
	}
	estadoFiscal = 524292L;
}
public void reset() {
		
	}
/**
 * Define as tributações e suas respectivas alíquotas
 */
public void setAliquotaTributacao(final String acumulador, final CSIBigDecimal aliquota) {
}
/**
 * Set the PrimeiroItem property value.
 * @param newValue boolean
 */
public void setPrimeiroItem(final boolean newValue) {
	primeiroItem = newValue;
}
/**
 * Set the PrimeiroPagamento property value.
 * @param newValue boolean
 */
public void setPrimeiroPagamento(final boolean newValue) {
	primeiroPagamento = newValue;
}
/**
 * Set the TotalVenda property value.
 * @param newValue CSIBigDecimal
 */
public void setTotalVenda(CSIBigDecimal newValue) {
	// Every assignment through this setter is rounded to 2 decimals HALF_UP. vendeProduto writes
	// totalVenda directly instead, relying on its inputs already being rounded.
	newValue = newValue.setScale(2,BigDecimal.ROUND_HALF_UP);
	totalVenda = newValue;
}
public String[] sincronizaTabelaANFs(final String[] anfs, final String[] codigos) throws ExcecaoErroImpressora 
{
	setFlagReenvio(false);
	// The payment and ANF tables are identity mappings: each name is copied as its own code.
	// codigos must be at least as long as the input array, or arraycopy throws. Nothing is ever
	// reported as unmatched.
	System.arraycopy(anfs,0,codigos,0,anfs.length);
	return new String[]{};
}
/**
 * Sincroniza o codigo com a descricao das formas de pagamentos. 
 */
public String[] sincronizaTabelaPagamentos(final String[] fpagamentos,final boolean[] fpodePagarComDiferenca, final String[] codigos) throws ExcecaoErroImpressora 
{
	setFlagReenvio(false);
	for(int i=0;i<fpagamentos.length;i++)
	{
		// codigos must be at least as long as fpagamentos or the copy throws
		// ArrayIndexOutOfBoundsException. The flags in fpodePagarComDiferenca are ignored.
		codigos[i] = fpagamentos[i];
	}
	return new String[]{};
}
/**
 * Sincroniza o codigo com o indice de tributacao da aliquota.
 */
public String[] sincronizaTabelaTributacoes(final String[] tributacoes, final CSIBigDecimal[] aliquotas, final String[] codigos) 
{
	// Builds the code table for the tax rates passed in. Each entry of codigos receives a
	// two-digit totalizer index, "01" to "14". Entries that cannot be matched are returned in the
	// result array, and their codigos slot is left untouched. codigos must be at least as long as
	// tributacoes.
	setFlagReenvio(false);
	final Vector vecTributacoes = new Vector();
	final boolean [] definidos = new boolean[15];
	final Vector tipos = new Vector();
	vecTributacoes.addElement("");
	tipos.addElement("");
	int indN = -1;
	int indI = -1;
	int indF = -1;
	// Simula na resposta a tabela de tributacoes da impressora
	resposta[148] = 0X46;
	resposta[149] = 0X30;
	resposta[150] = 0X49;
	resposta[151] = 0X30;
	resposta[152] = 0X4E;
	resposta[153] = 0X30;
	resposta[154] = 0X00;
	resposta[155] = 0X00;
	resposta[156] = 0X54;
	resposta[157] = 0X31;
	resposta[158] = 0X54;
	resposta[159] = 0X32;
	resposta[160] = 0X54;
	resposta[161] = 0X33;
	resposta[162] = 0X54;
	resposta[163] = 0X34;
	resposta[164] = 0X54;
	resposta[165] = 0X35;
	resposta[166] = 0X00;
	resposta[167] = 0X00;
	resposta[168] = 0X00;
	resposta[169] = 0X00;
	resposta[170] = 0X00;
	resposta[171] = 0X00;
	resposta[172] = 0X00;
	resposta[173] = 0X00;
	resposta[174] = 0X53;
	resposta[175] = 0X31;
	// Reads the 14 two-byte identifiers from the resposta buffer filled in just above. Slot i
	// starts at byte 146 + 2*i, so slot 1 starts at byte 148 and slot 14 at byte 174. Index 0 is
	// never used, which keeps the vectors and the definidos array aligned with the totalizer
	// numbers.
	for(int i=1;i<=14;i++)
	{
		String identificador = "";
		final byte[] ident = new byte[2];
		System.arraycopy(resposta,146+(2*i),ident,0,2);
		// A zero first byte marks an empty slot. It still gets placeholder entries so that later
		// elementAt(j) calls stay aligned with j.
		if(ident[0] != 0)
		{
			final StringBuffer sb = new StringBuffer("  ");
			sb.setCharAt(0,(char)ident[0]);
			sb.setCharAt(1,(char)ident[1]);
			identificador = sb.toString();				  
			vecTributacoes.addElement(identificador);
			definidos[i] = true;
			identificador = identificador.trim();
			if(identificador.length() != 0)
			{
				identificador = identificador.substring(0,1);
				tipos.addElement(identificador);
				if(identificador.equals("F"))
					indF = i;
				else
				if(identificador.equals("N"))
					indN = i;
				else
				if(identificador.equals("I"))
					indI = i;
			}
			else
				tipos.addElement("");
		}
		else
		{
			vecTributacoes.addElement("");
			definidos[i] = false;
			tipos.addElement("");
		}
	}
	// Rate for each totalizer slot, indexed like definidos, with position 0 unused. Slots holding
	// getCem() are skipped by the matching loop below, so they can never be picked by rate.
	final CSIBigDecimal tabelaAliquotas[] = new CSIBigDecimal[]{
		CSIBigDecimal.getZero(),
		CSIBigDecimal.getZero(),
		CSIBigDecimal.getZero(),
		CSIBigDecimal.getZero(),
		CSIBigDecimal.getCem(),
		new CSIBigDecimal("18",2),
		new CSIBigDecimal("12",2),
		new CSIBigDecimal("25",2),
		new CSIBigDecimal("7",2),
		new CSIBigDecimal("17",2),
		CSIBigDecimal.getCem(),
		CSIBigDecimal.getCem(),
		CSIBigDecimal.getCem(),
		CSIBigDecimal.getCem(),
		new CSIBigDecimal("5",2)
	};
	final Vector v = new Vector();
	for(int i=0;i<tributacoes.length;i++)
	{
		int indTrib=-1;
		// Every tributacoes entry must be non-empty, because charAt(0) throws on an empty string.
		// Types I, F and N are matched only by the slot found for their letter. Their rate is
		// ignored.
		if(tributacoes[i].charAt(0) == 'I')
		{
			if(indI != -1)
			{
				// Indices below 10 are zero-padded so every code has two characters, for example 6
				// becomes "06". Each matched code is also registered with a zero total in the map
				// returned by getLeituraTodosTotaisTributacao.
				codigos[i] = (indI < 10 ? "0"+indI : ""+indI);
				retornoTodosTotaisTributacao.put(codigos[i], CSIBigDecimal.getZero());
			}
			else
				v.addElement(tributacoes[i]);
		}
		else
		if(tributacoes[i].charAt(0) == 'F')
		{
			if(indF != -1)
			{
				codigos[i] = (indF < 10 ? "0"+indF : ""+indF);
				retornoTodosTotaisTributacao.put(codigos[i], CSIBigDecimal.getZero());
			}
			else
				v.addElement(tributacoes[i]);
		}
		else
		if(tributacoes[i].charAt(0) == 'N')
		{
			if(indN != -1)
			{
				codigos[i] = (indN < 10 ? "0"+indN : ""+indN);
				retornoTodosTotaisTributacao.put(codigos[i], CSIBigDecimal.getZero());
			}
			else
				v.addElement(tributacoes[i]);
		}
		else
		{
			// Any other type needs a defined slot whose rate equals the requested rate and whose
			// type letter is the same. The first such slot wins; for example, a request with rate
			// 18 and a type matching slot 5's letter gets code "05".
			for(int j=1;j<=14 && indTrib==-1;j++)
			{
				// equals on these decimal values may also compare scale. This depends on
				// CSIBigDecimal, so callers should pass rates built the same way as this table.
				if(definidos[j] && !tabelaAliquotas[j].equals(CSIBigDecimal.getCem()))
				{
					if(tabelaAliquotas[j].equals(aliquotas[i]))
					{
						if(((String)tipos.elementAt(j)).charAt(0) == tributacoes[i].charAt(0))
							indTrib = j;
					}
				}	
			}
			if(indTrib != -1)
			{
				codigos[i] = (indTrib < 10 ? "0"+indTrib : ""+indTrib);
				retornoTodosTotaisTributacao.put(codigos[i], CSIBigDecimal.getZero());
			}
			else
				v.addElement(tributacoes[i]);
		}
	}
	// The unmatched tax names are returned in the order they were requested. An empty array means
	// every entry received a code.
	final String[] result = new String[v.size()];
	for(int i=0;i<result.length;i++)
	{
		result[i] =(String)v.elementAt(i);
	}
	return result;
}
/**
 * Soma em algum dos acumuladores nao fiscais (ANF).
 * @param acumulador Indice do acumulador onde atualizara o valor.
 * @param valor Valor a ser atualizado.
 */
public void somaEmANF(final String acumulador, final CSIBigDecimal valor) {
}
public void totalizaCupom(final CSIBigDecimal   totalVendas,
							final CSIBigDecimal   acrescimo,
							final String    			indAcrescimo,
	  						final CSIBigDecimal   totalImposto
) throws ExcecaoErroImpressora 
{
	// Arms recebePagamento so that its first call prints the TOTAL line.
	setPrimeiroPagamento(true);
	// The sign of acrescimo chooses the wording. A negative value is printed, negated, as an
	// ACRESCIMO line and a positive value as a DESCONTO line. Zero prints nothing.
	if(acrescimo.lesser(CSIBigDecimal.getZero()))
		getCupom().append("ACRESCIMO SOBRE SUBTOTAL: "+acrescimo.negative()+'\n');
	else
	if(CSIBigDecimal.getZero().lesser(acrescimo))
		getCupom().append("DESCONTO SOBRE SUBTOTAL: "+acrescimo+'\n');
	estadoFiscal = 262148L;
}
public void trocaOperador(final String novoCodOperador) {
}
/**
 * vendeProduto
 * @param codigo código interno do produto
 * @param descricao descrição padrão do produto
 * @param totalizador o indice do totalizador
 * @param valorUnitario o valor unitário do produto
 * @param qtdade a quantidade de produto comprada
 * @param valorTotal o valor total do item
 * @param unidade a unidade de medida do produto
 * @param reducao o percentual de redução de base de calculo
 * @param desconto o valor do desconto
 * @param descrDesconto a descrição do desconto (motivo do desconto)
 */
public void vendeProduto(
	final String codigo,
	final String descricao,
	final String totalizador,
	CSIBigDecimal   valorUnitario,
	CSIBigDecimal   qtdade,
	CSIBigDecimal   valorTotal,
	final String    unidade,
	CSIBigDecimal   reducao,
	CSIBigDecimal   desconto,
	final String    descrDesconto) throws ExcecaoErroImpressora {
	// Every amount is rounded to 2 decimals, HALF_UP, before printing and summing. Quantity is
	// included, so 1.005 becomes 1.01 and 0.5 stays 0.50.
	valorUnitario = valorUnitario.setScale(2,BigDecimal.ROUND_HALF_UP);
	qtdade        = qtdade.setScale(2,BigDecimal.ROUND_HALF_UP);
	valorTotal    = valorTotal.setScale(2,BigDecimal.ROUND_HALF_UP);
	reducao       = reducao.setScale(2,BigDecimal.ROUND_HALF_UP);
	desconto      = desconto.setScale(2,BigDecimal.ROUND_HALF_UP);
	// The header is printed only once per sale. iniciaCupomVenda raises primeiroItem and the first
	// item clears it.
	if(getPrimeiroItem())
	{
		getCupom().append(StringUtil.centraliza("CUPOM FISCAL PDV - VENDA",40)+"\n");
		setPrimeiroItem(false);
	}
	// The quantity line is printed only when the quantity differs from one. The comparison depends
	// on how CSIBigDecimal.equals treats scale, and the quantity now has scale 2.
	if(!qtdade.equals(CSIBigDecimal.getUm()))
	{
		final String quant = StringUtil.sprintf("%.3lf X R$ %.2lf %s\n",new Object[] { qtdade, valorUnitario, unidade });
		getCupom().append(quant);
	}
	// The totalizer index sent by the caller is shifted down by 7 for the "T" label printed on the
	// line. For example, "08" prints as T1. totalizador must be numeric or parseInt throws
	// NumberFormatException.
	final int totaliz = Integer.parseInt(totalizador)-7;
	// The printed line value is quantity times unit price. totalVenda, however, accumulates
	// valorTotal as passed in, so the two can differ when the caller's total is not exactly that
	// product.
	final String texto = StringUtil.sprintf("%-20sT%d%15.2lf*>\n",new Object[] { descricao, new Integer(totaliz), qtdade.multiply(valorUnitario) });
	getCupom().append(texto);
	totalVenda = totalVenda.add(valorTotal);
	// The discount is subtracted from the running total and printed as its own line under the same
	// T label.
	if(!desconto.equals(CSIBigDecimal.getZero()))
	{
		totalVenda = totalVenda.subtract(desconto);
		// The discount line uses the discount description and the same T label as the item, marked
		// "->" instead of "*>".
		final String descont = StringUtil.sprintf("%-20sT%d%15.2lf->\n",new Object[] { descrDesconto, new Integer(totaliz), desconto });
		getCupom().append(descont);
	}
	estadoFiscal = 131076L;
}
/**
 * @see java.awt.event.WindowListener#windowActivated(WindowEvent)
 * @param e java.awt.event.WindowEvent
 */
public void windowActivated(final java.awt.event.WindowEvent e)
{
	
}
/**
 * @see java.awt.event.WindowListener#windowClosed(WindowEvent)
 * @param e java.awt.event.WindowEvent
 */
public void windowClosed(final java.awt.event.WindowEvent e)
{
	
}
/**
 * Método windowClosing(WindowEvent)
 * @param e java.awt.event.WindowEvent
 */
public void windowClosing(final java.awt.event.WindowEvent e)
{
	// Only the printer frame is registered as window source here.
	if (e.getSource() == getFrame1())
	{
		connEtoM1(e);
	}
}
/**
 * @see java.awt.event.WindowListener#windowDeactivated(WindowEvent)
 * @param e java.awt.event.WindowEvent
 */
public void windowDeactivated(final java.awt.event.WindowEvent e)
{
	
}
/**
 * @see java.awt.event.WindowListener#windowDeiconified(WindowEvent)
 * @param e java.awt.event.WindowEvent
 */
public void windowDeiconified(final java.awt.event.WindowEvent e)
{
	
}
/**
 * @see java.awt.event.WindowListener#windowIconified(WindowEvent)
 * @param e java.awt.event.WindowEvent
 */
public void windowIconified(final java.awt.event.WindowEvent e)
{
	
}
/**
 * @see java.awt.event.WindowListener#windowOpened(WindowEvent)
 * @param e java.awt.event.WindowEvent
 */
public void windowOpened(final java.awt.event.WindowEvent e)
{
	
}
public void alinhaDocumento() throws ExcecaoErroImpressora
{
	
}
public void autenticaDocumento(final String[] linhas, final double[] quantLinhasPular, final double[] distEntreLinhas)
	throws ExcecaoErroImpressora,ExcecaoComandoNaoSuportado
{
	// Authentication is reported as unsupported, matching the constructor flag that says the
	// printer has no authentication.
	throw new ExcecaoComandoNaoSuportado();
}
public String getLeituraNumeroSerie()
{
	// Same value as the serial from getNumeroSerie, read again through getNumeroCaixa.
	return ""+getLeituraNumeroCaixa();
}
public void recebePagamento(final String idFormaPgto, final CSIBigDecimal valor, final String textoNFiscal)
	throws ExcecaoErroImpressora
{
	recebePagamento(idFormaPgto,valor);
}
public void salvaMemoriaFiscalArquivoData(final File arquivo, final Data inicial, final Data fim)
	throws ExcecaoErroImpressora
{
	
}
public void salvaMemoriaFiscalArquivoReducao(final File arquivo, final int reducaoInicial, final int reducaoFinal)
	throws ExcecaoErroImpressora
{
	
}
public void vendeProduto(
	final String 					codigo, 
	final String 					descricao,
	final String 					totalizador, 
	CSIBigDecimal   	valorUnitario, 
	CSIBigDecimal   	qtdade, 
	CSIBigDecimal   	valorTotal,
	final String 					unidade, 
	CSIBigDecimal   	reducao, 
	CSIBigDecimal 		desconto, 
	final String 					descrDesconto, 
	final int 						layoutLinhaVenda) throws ExcecaoErroImpressora 
{
	// Same rules as the other vendeProduto: amounts are rounded to 2 decimals HALF_UP, the header
	// is printed on the first item, and the label is totalizador minus 7. layoutLinhaVenda does
	// not change the output.
	valorUnitario = valorUnitario.setScale(2,BigDecimal.ROUND_HALF_UP);
	qtdade        = qtdade.setScale(2,BigDecimal.ROUND_HALF_UP);
	valorTotal    = valorTotal.setScale(2,BigDecimal.ROUND_HALF_UP);
	reducao       = reducao.setScale(2,BigDecimal.ROUND_HALF_UP);
	desconto      = desconto.setScale(2,BigDecimal.ROUND_HALF_UP);
	if(getPrimeiroItem())
	{
		getCupom().append(StringUtil.centraliza("CUPOM FISCAL PDV - VENDA",40)+"\n");
		setPrimeiroItem(false);
	}
	if(!qtdade.equals(CSIBigDecimal.getUm()))
	{
		final String quant = StringUtil.sprintf("%.3lf X R$ %.2lf %s\n",new Object[] { qtdade, valorUnitario, unidade });
		getCupom().append(quant);
	}
	final int totaliz = Integer.parseInt(totalizador)-7;
	final String texto = StringUtil.sprintf("%-20sT%d%15.2lf*>\n",new Object[] { descricao, new Integer(totaliz), qtdade.multiply(valorUnitario) });
	getCupom().append(texto);
	totalVenda = totalVenda.add(valorTotal);
	if(!desconto.equals(CSIBigDecimal.getZero()))
	{
		totalVenda = totalVenda.subtract(desconto);
		final String descont = StringUtil.sprintf("%-20sT%d%15.2lf->\n",new Object[] { descrDesconto, new Integer(totaliz), desconto });
		getCupom().append(descont);
	}
	estadoFiscal = 131076L;
}
public void vendeProduto(final String codigo, final String descricao, final String totalizador,
									 final CSIBigDecimal valorUnitario, final CSIBigDecimal qtdade, final CSIBigDecimal valorTotal,
									 final String unidade, final CSIBigDecimal reducao, final CSIBigDecimal desconto,
									 final String descrDesconto, final int layoutLinhaVenda, final String linhaExtra) throws ExcecaoErroImpressora
{
	// linhaExtra is ignored; the call goes straight to the layout overload.
	vendeProduto(codigo,descricao,totalizador,valorUnitario,qtdade,valorTotal,unidade,reducao,desconto,descrDesconto,layoutLinhaVenda);
}
/**
 * descontoVendaProduto método que dá um desconto em um item especifico
 * @param codigo código interno do produto
 * @param descricao descrição padrão do produto
 * @param totalizador o indice do totalizador
 * @param valorUnitario o valor unitário do produto
 * @param qtdade a quantidade de produto comprada
 * @param valorTotal o valor total do item
 * @param unidade a unidade de medida do produto
 * @param reducao o percentual de redução de base de calculo
 * @param desconto o valor do desconto
 * @param descrDesconto a descrição do desconto (motivo do desconto)
 * @param numItem o número de ordem do produto no cupom
 */
public void descontoVendaProduto(
	final String 					codigo,
	final String 					descricao, 
	final String 					totalizador, 
	final CSIBigDecimal 	valorUnitario, 
	final CSIBigDecimal 	qtdade, 
	final CSIBigDecimal 	valorTotal, 
	final String 					unidade, 
	final CSIBigDecimal 	reducao, 
	final CSIBigDecimal 	desconto, 
	final String 					descrDesconto, 
	final int 						numItem) throws ExcecaoErroImpressora {
	
}
public void imprimeCodigoBarra(final String codigo, final int altura, final int alinhamento, final int codificacao)
	throws ExcecaoErroImpressora
{
}
public void salvaMemoriaFitaDetalheCOO(final int cooInicial,final int cooFinal, final File arquivo)throws ExcecaoErroImpressora	{
}
public void salvaMemoriaFitaDetalheData(final Data dataInicio, final Data dataFim, final File arquivo)throws ExcecaoErroImpressora
{
}
public int getLeituraQtdMFDLivre() throws ExcecaoErroImpressora
{
	return 0;
}
public CSIBigDecimal getLeituraMFDUtilizada() throws ExcecaoErroImpressora
{
	// Reports zero memory used, with scale 2.
	return new CSIBigDecimal("0.00");
}
public void imprimeCodigoBarra(final String codigo, final int altura,
															 final int alinhamento, final int codificacao,
															 final int posicaoHRI, final int fonteCodBarra,
															 final int larguraCodBarra) throws ExcecaoErroImpressora
{
	
}
public void imprimeLinhaNaoFiscal(final String linha, final int atributo) throws ExcecaoErroImpressora
{
	
}
public String gerarArquivoRFD(final String dataInicio,final String dataFim, final File arquivo,final boolean trace) throws ExcecaoErroImpressora {
	// The start date passed in is returned as is, and no file is written.
	return dataInicio;
}
@Override
public String getCNPJUsuario() throws ExcecaoErroImpressora {
	return null;
}
@Override
public int getContadorCCD() throws ExcecaoErroImpressora {
	return 0;
}
@Override
public String getDataHoraGravacaoMF() throws ExcecaoErroImpressora {
	return null;
}
@Override
public Data getDataHoraGravacaoUsuario() throws ExcecaoErroImpressora {
	return null;
}
@Override
public Data getDataHoraSoftwareBasico() throws ExcecaoErroImpressora {
	return null;
}
@Override
public String getDescontoISSQN() throws ExcecaoErroImpressora {
	return null;
}
@Override
public String getEnderecoClienteECF() throws ExcecaoErroImpressora {
	return null;
}
@Override
public String getGNF() throws ExcecaoErroImpressora {
	return null;
}
@Override
public String getGRG() throws ExcecaoErroImpressora {
	return null;
}
@Override
public String getICMSAcrecimo() throws ExcecaoErroImpressora {
	return null;
}
@Override
public String getICMSDesconto() throws ExcecaoErroImpressora {
	return null;
}
@Override
public String getIEUsuario() throws ExcecaoErroImpressora {
	return null;
}
@Override
public String getISSAcrecimo() throws ExcecaoErroImpressora {
	return null;
}
@Override
public String getISSDesconto() throws ExcecaoErroImpressora {
	return null;
}
@Override
public int getLeituraContadorCupomFiscal() throws ExcecaoErroImpressora {
	return 0;
}
@Override
public int getLeituraContadorCupomNaoFiscal() throws ExcecaoErroImpressora {
	return 0;
}
@Override
public Map getLeituraTodosTotaisFormasPagamento() throws ExcecaoErroImpressora {
	return null;
}
@Override
public Map getLeituraTodosTotaisNaoFiscais() throws ExcecaoErroImpressora {
	return null;
}
@Override
public InfoTotalAcumulador getLeituraTotalAcrescimo() throws ExcecaoErroImpressora {
	return null;
}
@Override
public InfoTotalAcumulador getLeituraTotalAcrescimoISS() throws ExcecaoErroImpressora {
	return null;
}
@Override
public InfoTotalAcumulador getLeituraTotalCancelamentoItem() throws ExcecaoErroImpressora {
	return null;
}
@Override
public InfoTotalAcumulador getLeituraTotalDesconto() throws ExcecaoErroImpressora {
	return null;
}
@Override
public InfoTotalAcumulador getLeituraTotalTroco() throws ExcecaoErroImpressora {
	return null;
}
@Override
public CSIBigDecimal getLeituraTotalVendaLiquida() throws ExcecaoErroImpressora {
	return null;
}
@Override
public String getMarcaECF() throws ExcecaoErroImpressora {
	return null;
}
@Override
public String getMemoriaFiscalAdicional() throws ExcecaoErroImpressora {
	return null;
}
@Override
public String getModeloECF() throws ExcecaoErroImpressora {
	return null;
}
@Override
public String getNomeClienteECF() throws ExcecaoErroImpressora {
	return null;
}
@Override
public int getNumeroOrdemUsuario() throws ExcecaoErroImpressora {
	return 0;
}
@Override
public String getNumeroSequecialImp() throws ExcecaoErroImpressora {
	return null;
}
@Override
public String getTipoECF() throws ExcecaoErroImpressora {
	return null;
}
@Override
public String getVersaoSoftwareBasico() throws ExcecaoErroImpressora {
	return null;
}
@Override
public void iniciaCNF(final String[] nfExpressList, final String fpagamento) throws ExcecaoErroImpressora,ExcecaoComandoNaoSuportado {
	
}
@Override
public String[] sincronizaTabelaGerenciais(final String[] relGerencial, final String[] codigos) throws ExcecaoErroImpressora {
	// Returns null instead of an empty array, and codigos is not filled.
	return null;
}
@Override
public boolean gerarArquivoMFD(final Data dataInicio, final Data dataFim, final File arquivo) {
	// These file-generation calls throw an unchecked exception rather than ExcecaoErroImpressora,
	// so callers catching only printer exceptions will not catch them.
	throw new UnsupportedOperationException("Operação não suportada");
}
@Override
public boolean gerarArquivoMFD(final int cupomInicial, final int cupomFinal, final File arquivo) {
	throw new UnsupportedOperationException("Operação não suportada");
}
@Override
public boolean gerarArquivoMF(final Data dataInicio, final Data dataFim, final File arquivo) {
	throw new UnsupportedOperationException("Operação não suportada");
}
@Override
public boolean gerarArquivoMF(final int cupomInicial, final int cupomFinal, final File arquivo) {
	throw new UnsupportedOperationException("Operação não suportada");
}
@Override
public void finalizaCNV(final String[] forma, final CSIBigDecimal[] valor, final String[] msg)
		throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {}
@Override
public boolean gerarArquivoMFD(final File arquivo) throws ExcecaoErroImpressora {
	return false;
}
@Override
public boolean gerarArquivoMF(final File arquivo) throws ExcecaoErroImpressora {
	return false;
}
@Override
public boolean gerarArquivoMFDTotal(final File arquivo) throws ExcecaoErroImpressora {
	return false;
}
@Override
public void salvaMemoriaFitaDetalheTotal(final File arquivo) throws ExcecaoErroImpressora{
}
@Override
public boolean gerarArquivoMFDBinarioPorData(Data dataInicio, Data dataFim, File arquivo)
		throws ExcecaoErroImpressora {
	// These binary file calls fail with a printer exception rather than returning false.
	throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
}
@Override
public boolean gerarArquivoMFDBinarioIntervaloCOO(int cupomInicial, int cupomFinal, File arquivo)throws ExcecaoErroImpressora {
	throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
}
}
