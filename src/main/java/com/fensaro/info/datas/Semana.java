package com.fensaro.info.datas;

import com.fensaro.info.constantes.Mensagens;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Classe para representar uma semana em nosso sistema.
 */
public class Semana implements Serializable
{
    private DiaDaSemana domingo;
    private DiaDaSemana segunda;
    private DiaDaSemana terca;
    private DiaDaSemana quarta;
    private DiaDaSemana quinta;
    private DiaDaSemana sexta;
    private DiaDaSemana sabado;

	/** Serial Version UID */
	private static final long serialVersionUID = 5255778852250075578L;

    // Códigos dos dias: 0 = segunda ... 5 = sábado, 6 = domingo
    public Semana()
    {
        super();
        // The code given to each day must match the 0 = Monday ... 6 = Sunday numbering used by
        // getDia and getPrimeiroDiaDaSemanaFromData.
        domingo = new DiaDaSemana(6, Mensagens.getDescricao("INST070"));
        segunda = new DiaDaSemana(0, Mensagens.getDescricao("INST064"));
        terca = new DiaDaSemana(1, Mensagens.getDescricao("INST065"));
        quarta = new DiaDaSemana(2, Mensagens.getDescricao("INST066"));
        quinta = new DiaDaSemana(3, Mensagens.getDescricao("INST067"));
        sexta = new DiaDaSemana(4, Mensagens.getDescricao("INST068"));
        sabado = new DiaDaSemana(5, Mensagens.getDescricao("INST069"));
    }

	/**
	 * Obtem o dia da semana referente a data passada por parâmetro. O Algoritmo toma por base a seguinte fórmula:
	 *
	 * <b><i>dow = (d + 2*m + 3*(m+1)/5 + y + (y/4) - y/100 + y/400) % 7</i> </b>
	 *
	 * <b>Note que esta fórmula tem uma saida original de 0 a 6, sendo que 0 é referente a segunda,
	 *    1 a terça, e assim por diante até 6 para domingo </b>
	 *
	 * <ul>
	 *  <li> <b><i>d</i></b> do intervalo 1-31 e representa o dia do mês; </li>
	 *  <li> <b><i>m</i></b> representa o mês do ano (Março = 3, ..., Dezembro = 12,
     *       Janeiro = 13 e Fevereiro = 14, sendo que para janeiro e fevereiro considera-se o ano anterior).
     *       </li>
	 *  <li> <b><i>y</i></b> é o ano, como por exemplo 2000 para o ano 2000.  </li>
	 * </ul>
	 *
	 * @param data - data a ser atribuido a busca do dia da semana
	 * @return (DiaDaSemana) dia da semana.
	 * @see com.fensaro.info.datas.DiaDaSemana
	 */
	public DiaDaSemana getDiaDaSemanaFromData(Data data)
	{
		// The index order here starts at Sunday, unlike the day codes. The adjustment below relies
		// on this order.
		Vector dias = new Vector();
		dias.addElement(domingo);
		dias.addElement(segunda);
		dias.addElement(terca);
		dias.addElement(quarta);
		dias.addElement(quinta);
		dias.addElement(sexta);
		dias.addElement(sabado);
		int d = data.getDia();
		int m = data.getMes();
		int y = data.getAno();
		// Treating January and February as months 13 and 14 of the previous year puts the leap day
		// at the end of the counted year.
		if (m == 1 || m == 2) // se o mes for fevereiro ou janeiro soma-se 12 ao mes e subtrai 1 do ano
		{
		   m += 12;
		   y -= 1;
		}
        // For example, 1/1/2011 gives m=13 and y=2010. The sum is 1+26+8+2010+502-20+5 = 2532, and
        // 2532 % 7 = 5, which is Saturday. After the increment this becomes index 6, sabado.
        int dow = (d + 2 * m + 3 * (m + 1) / 5 + y + (y / 4) - y / 100 + y / 400) % 7;
        // na fórmula 0 = segunda ... 6 = domingo; o vetor começa por domingo
        dow++;  // somamos 1 para alinhar com a posição no vetor (1 = segunda ...)
		if (dow == 7) // se for domingo
			dow = 0;		// domingo está na posição 0 do vetor
		// dow is always 0 to 6 here, since a negative sum only arises from negative years.
		return (DiaDaSemana )dias.elementAt(dow);
	}

	/**
	 * Obtem uma enumereção de dias da semana, começando por domingo.
	 * @return uma enumeração dos objetos DiaDaSemana padrão da classe Semana
	 * @see com.fensaro.info.datas.DiaDaSemana
	 **/
	public Enumeration getDiasDaSemana()
	{
	    Vector dias = new Vector();
        dias.addElement(domingo);
        dias.addElement(segunda);
        dias.addElement(terca);
        dias.addElement(quarta);
        dias.addElement(quinta);
        dias.addElement(sexta);
        dias.addElement(sabado);
        return dias.elements();
    }

	/**
	 * Obtem domingo.
	 * @return domingo
	 */
	public DiaDaSemana getDomingo()
	{
	    return domingo;
	}

	/**
	 * Obtem a primeira data da referida semana a partir da data passada como parametro.
	 * Para achar o primeiro dia da semana ele irá subtrair a quantidade necessária de dias tal que se achará o domingo
	 * (código do dia + 1). Se a data já for um domingo, ela própria é retornada.
	 *
	 * retorna a data em relação ao dia do <b>domingo</b>
	 */
	public Data getPrimeiroDiaDaSemanaFromData(Data data)
	{
		// Codes run from 0 (Monday) to 6 (Sunday). Subtracting code+1 days reaches the previous
		// Sunday. For example, Wednesday (code 2) goes back 3 days.
		int x = data.getDiaDaSemana().getCodigo();
		Data dataInicio = data;
		// em função de domingo ser a primeira data
		CSIDebug.println("o codigo do dia eh: "+x);
		if (data.getDiaDaSemana().getCodigo() != 6)
			dataInicio = data.subtraiDias(data.getDiaDaSemana().getCodigo()+1);
		return dataInicio;
	}

	/**
	 * Obtem quarta.
	 * @return Quarta
	 */
	public DiaDaSemana getQuarta()
	{
	    return quarta;
	}

	/**
	 * Obtem quinta.
	 * @return Quinta
	 */
	public DiaDaSemana getQuinta()
	{
	    return quinta;
	}

	/**
	 * Obtem sabado.
	 * @return Sabado
	 */
	public DiaDaSemana getSabado()
	{
	    return sabado;
	}

	/**
	 * Obtem segunda.
	 * @return Segunda
	 */
	public DiaDaSemana getSegunda()
	{
	    return segunda;
	}

	/**
	 * Obtem sexta.
	 * @return sexta
	 */
	public DiaDaSemana getSexta()
	{
	    return sexta;
	}

	/**
	 * Obtem terca.
	 * @return Terca
	 */
	public DiaDaSemana getTerca()
	{
	    return terca;
	}

	/**
	 * Obtem a última data da referida semana a partir da data passada como parametro.
	 * Soma seis dias ao domingo da semana, chegando ao sábado.
	 */
	public Data getUltimoDiaDaSemanaFromData(Data data)
	{
		// The week runs from Sunday to Saturday, so the last day is the first plus 6.
		return getPrimeiroDiaDaSemanaFromData(data).somaDias(6);
	}



	/**
	 * Para testes
	 * @param args
	 */
	public static void main(String[] args)
	{
	    try
	    {
	        Data dat = new Data(1,1,2011);
	        Semana sem = new Semana();
	        System.out.println("01/01/2011 = "+sem.getDiaDaSemanaFromData(dat).getNome());
	        dat = new Data(14,1,1999);
	        System.out.println("14/01/1999 = "+sem.getDiaDaSemanaFromData(dat).getNome());
	        dat = new Data(1,1,1999);
	        System.out.println("01/01/1999 = "+sem.getDiaDaSemanaFromData(dat).getNome());
	        dat = new Data(1,1,1990);
	        System.out.println("01/01/1990 = "+sem.getDiaDaSemanaFromData(dat).getNome());
	        dat = new Data(5,7,1997);
	        System.out.println("05/07/1997 = "+sem.getDiaDaSemanaFromData(dat).getNome());
	    }
	    catch(ExcecaoP2k erro)
	    {
	        System.out.println("Erro:"+erro.getClass()+",cod msg:"+erro.getCodigo()+",msg="+erro.getMessage());
	        erro.printStackTrace();
	    }
	    catch(Exception erroGere)
	    {
	        System.out.println("Erro:"+erroGere.getClass()+",cod msg:"+",msg="+erroGere.getMessage());
	        erroGere.printStackTrace();
	    }

	}

	/**
	 * Obtem o objeto DiaDaSemana de acordo com o respectivo código
	 * passado por parâmetro.
	 * @param dow - código de 0-6 representando o dia da semana
	 * @return DiaDaSemana correspondente
	 */
	public DiaDaSemana getDia(int dow)
	{
	    DiaDaSemana dia = null;
	    switch(dow)
	    {
	        // These codes follow the codes given in the constructor, not the Sunday-first order of
	        // the vectors.
	        case 0:
	            dia = this.getSegunda();
	            break;
	        case 1:
	            dia = this.getTerca();
	            break;
	        case 2:
	            dia = this.getQuarta();
	            break;
	        case 3:
                dia = this.getQuinta();
                break;
	        case 4:
                dia = this.getSexta();
                break;
	        case 5:
                dia = this.getSabado();
                break;
	        case 6:
                dia = this.getDomingo();
                break;
            // Any code outside 0 to 6 falls back to Sunday instead of returning null.
            default:
                dia = this.getDomingo();
	    }
	    return dia;
	}

}
