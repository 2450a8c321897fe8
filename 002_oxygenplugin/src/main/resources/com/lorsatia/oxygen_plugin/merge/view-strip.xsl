<?xml version="1.0" encoding="UTF-8"?>
<!-- Merge view, step 2: drops the white space between a change-group instruction and the option
     instruction after it, so that a group's start and options are adjacent. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:template match="@*|node()">
    <xsl:copy>
      <xsl:apply-templates select="@*|node()"/>
    </xsl:copy>
  </xsl:template>

  <xsl:template match="text()[normalize-space() = '']
      [preceding-sibling::node()[1][self::processing-instruction()][starts-with(name(), 'lorsatia-')]]
      [following-sibling::node()[1][self::processing-instruction()][name() = 'lorsatia-option']]"/>
</xsl:stylesheet>
