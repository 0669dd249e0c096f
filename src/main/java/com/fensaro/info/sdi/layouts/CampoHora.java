package com.fensaro.info.sdi.layouts;

import com.fensaro.info.datas.ExcecaoHorasInvalida;
import com.fensaro.info.datas.ExcecaoMinutosInvalido;
import com.fensaro.info.datas.ExcecaoSegundosInvalido;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraAtributos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
*Implementa o conceito de um campo representando uma Hora<br><br>
*
*<b>Funcionamento:</b><br><br>
*
* Considerando que objetos da classe Hora não possuem o conceito de formato e de 
* separadores, este campo guarda o formato ("hhmmss" inclui os segundos, outro
* formato usa apenas horas e minutos) e o separador colocado entre as partes
* da hora na sua representação em texto.
*/
public class CampoHora extends CampoClasse
{

    private Hora 	valor;
    private String separador;
    private String formato;

public CampoHora()
{
        valor = null;
        // The default format "hhmmss" includes seconds, and the default separator is ":". For
        // example, 9:05:07 is written as "09:05:07".
        formato = "hhmmss";
        separador = ":";
    }
    public CampoHora(String nomeExterno, MascaraAtributos ma, ReferenciaExterna pos, String formato, String separador)
    {
        super(nomeExterno, ma, pos);
        valor = null;
        this.formato = formato;
        this.separador = separador;
    }

    public Object clone()
    {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        CampoHora ch = (CampoHora)super.clone();
        if (valor != null)
        {
            if ((ch.ODIObjectState & 2) != 0)
                ObjectStore.dirty(ch);
            // The Hora is copied with new Hora(valor), so changing the clone's time does not
            // affect the original.
            ch.valor = new Hora(valor);
        }
        if ((ch.ODIObjectState & 2) != 0)
            ObjectStore.dirty(ch);
        ch.formato = formato;
        if ((ch.ODIObjectState & 2) != 0)
            ObjectStore.dirty(ch);
        ch.separador = separador;
        return ch;
    }
    public String getFormato()
    {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return formato;
    }
    public String getSeparador()
    {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return separador;
    }
/**
* Retorna o valor como sendo um objeto da classe Hora<br><br>
*
* @return objeto da classe hora representando o valor que esta classe armazena
*/
    public Hora getValor()
    {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return valor;
    }
    /**
     * Método de inicialização dos campos.
     */
    protected void inicializarCampo()
    {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        super.inicializarCampo();
        valor = null;
    }
    public void setFormato(String novoFormato)
    {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        formato = novoFormato;
    }
    public void setSeparador(String novoSeparador)
    {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        separador = novoSeparador;
    }
/**
* Estabelece o valor utilizando um objeto da classe Hora<br><br>
*
* Parâmetros de Entrada:<br>
* @param newValor O objeto Hora a ser atribuido a este campo<br>
* Retorno:<br>
* nenhum<br>
* Exceções:<br>
* @exception ExcecaoDadoInvalido disparada quando newValor for nulo e não houver
* um valor default válido
*/
    public void setValor(Hora newValor) 
    throws ExcecaoDadoInvalido
    {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        // Comparing a Hora with "" only matters for a Hora.equals override. In practice, the null
        // case triggers the fallback to the default value.
        if ((newValor == null) || newValor.equals(""))
        {
            if (getValorDefault() != null)
            {
                try
                {
                    // The default is parsed as text. An invalid default becomes SDIPE02, and a
                    // valid one becomes newValor through getValor().
                    setValorString(getValorDefault());
                }
                catch (ExcecaoValorCampoInvalido evci)
                {
                    CSIDebug.println("com.fensaro.info.layout.CampoHora.setValor(): " + "Excecao Valor default e >>> " + getValorDefault());
                    throw new ExcecaoDadoInvalido("SDIPE02");
                }
                newValor = getValor();
            } else
            {
                throw new ExcecaoDadoInvalido("SDIPE02");
            }
        } else
        {
            String h = Integer.toString(newValor.getHoras());
            String m = Integer.toString(newValor.getMinutos());
            String s = Integer.toString(newValor.getSegundos());
            // Each part is padded to two digits. For example, 7:5:3 becomes "07:05:03", or "07:05"
            // when the format has no seconds.
            if (h.length() == 1)
                h = "0" + h;
            if (m.length() == 1)
                m = "0" + m;
            if (s.length() == 1)
                s = "0" + s;
            String str = h + getSeparador() + m;
            if (getFormato().equals("hhmmss"))
                str +=  getSeparador() + s;
            try
            {
                super.setValorString(str);
            }
            catch (ExcecaoValorCampoInvalido evci) { }
            if (!getIgnorarProcessamentoValorCampo())
            {
                if ((this.ODIObjectState & 2) != 0)
                    ObjectStore.dirty(this);
                valor = newValor;
            } 
            else if (getAcao() == 2)
            {
                if ((this.ODIObjectState & 2) != 0)
                    ObjectStore.dirty(this);
                valor = null;
            }
        }
    }
/**
*Permite estabelecer o valor representado em formato texto deste campo,
*conforme o formato e o separador definidos.
*
* Parâmetros de Entrada:<br>
* @param newValorString String representando o auto-valor deste Objeto<br>
* Retorno:<br>
* nenhum<br>
* Exceções:<br>
* @exception ExcecaoDadoInvalido o campo está nulo ou em branco
* @exception ExcecaoValorCampoInvalido a string não representava uma hora válida
*/
    public void setValorString(String newValorString) 
    throws ExcecaoDadoInvalido, ExcecaoValorCampoInvalido
    {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        super.setValorString(newValorString);
        if (!getIgnorarProcessamentoValorCampo())
       	{
       		// When processing is not ignored, null or empty text is SDIPE02. This check comes
       		// after super.setValorString, so the raw text is already saved.
       		if ((newValorString==null) || (newValorString.equals("")))
       			throw new ExcecaoDadoInvalido("SDIPE02");
            int h = 0;
            int m = 0;
            int s = 0;
            // Parsing assumes fixed positions. Hours are in 0..2, and minutes are shifted by the
            // trimmed separator length. With ":" and "09:05:07", the code reads 09, then 05 from
            // 3..5, then 07 from 6..8. Text that is too short throws
            // StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
            h = Integer.parseInt(getValorString().substring(0,2));
            // The separator is trimmed before its length is taken, so a separator of spaces counts
            // as width zero, like "090507".
            m = Integer.parseInt(getValorString().substring(2+getSeparador().trim().length(),
            4+getSeparador().trim().length()));
            if (getFormato().equals("hhmmss"))
                s = Integer.parseInt(getValorString().substring(4+getSeparador().trim().length(), 
                6+getSeparador().trim().length()).trim());
            Hora hora = null;
            try{
            	// Hora validates the ranges. Every range failure is reported as the single code
            	// SDIPE01.
            	hora = new Hora(h, m, s);
            }
            catch (ExcecaoHorasInvalida ehi)
            {
            	throw new ExcecaoValorCampoInvalido("SDIPE01");
            }
            catch (ExcecaoMinutosInvalido emi)
            {
            	throw new ExcecaoValorCampoInvalido("SDIPE01");
            }
            catch (ExcecaoSegundosInvalido esi)
            {
            	throw new ExcecaoValorCampoInvalido("SDIPE01");
            }
			if ((this.ODIObjectState & 2) != 0)
					ObjectStore.dirty(this);
            valor = hora;
        }
        else if (getAcao() == 2)
        {
	       	if ((this.ODIObjectState & 2) != 0)
                ObjectStore.dirty(this);
			valor = null;
        }
            
    }

    public String toString()
    {
        return getValor()+"";
    }
    public void initializeContents(GenericObject object)
    {
        // Indexes 1 to 3 follow the order of CampoHoraClassInfo.fields: valor, formato, separador.
        ClassInfo myOdiClassInfoInstance = CampoHora.myOdiClassInfoInstance;
        valor = (Hora)object.getClassField(1, myOdiClassInfoInstance);
        formato = object.getStringField(2, myOdiClassInfoInstance);
        separador = object.getStringField(3, myOdiClassInfoInstance);
        super.initializeContents(object);
    }
    public void flushContents(GenericObject object)
    {
        ClassInfo myOdiClassInfoInstance = CampoHora.myOdiClassInfoInstance;
        object.setClassField(1, valor, myOdiClassInfoInstance);
        object.setStringField(2, formato, myOdiClassInfoInstance);
        object.setStringField(3, separador, myOdiClassInfoInstance);
        super.flushContents(object);
    }
    public void clearContents()
    {
        valor = null;
        formato = null;
        separador = null;
        super.clearContents();
    }
    public CampoHora(ClassInfo info)
    {
        super(info);
    }
    static final long serialVersionUID = 3156446213446194155L;
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.layouts.CampoHora");
}
